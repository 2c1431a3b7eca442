/*
 * Builds a single WebClient once, when the class is first loaded, and exposes it as client so
 * every caller shares it. A builder seeded from a default WebClient gets read and connect timeouts
 * from TransportUtils.checkTimeout in milliseconds and two HeaderInterceptor instances, created
 * with 0 and 1, before the client is built.
 */
package app.net2;

import app.network.HeaderInterceptor;

import kotlin.jvm.internal.Intrinsics;

import http.WebClient;
import http.WebClientBuilder;

import httputil.TransportUtils;

import java.util.concurrent.TimeUnit;

/**
 * Holds the shared HTTP client, built with both header interceptors installed.
 */
public final class HttpClients {

    public static final HttpClients INSTANCE = new HttpClients();

    public static final WebClient client;

    static {
        WebClient defaults = new WebClient();
        WebClientBuilder builder = new WebClientBuilder(defaults);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Intrinsics.checkNotNullParameter(unit, "unit");
        builder.readTimeoutMillis = TransportUtils.checkTimeout(unit);
        builder.connectTimeoutMillis = TransportUtils.checkTimeout(unit);
        builder.addInterceptor(new HeaderInterceptor(0));
        builder.addInterceptor(new HeaderInterceptor(1));
        client = new WebClient(builder);
    }

}
