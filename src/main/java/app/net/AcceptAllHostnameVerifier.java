/*
 * Hostname check for TLS that returns exactly what the platform's current default
 * HttpsURLConnection verifier decides for the same host and session.
 */
package app.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 호스트 검증: 플랫폼 기본 호스트 검증기에 위임한다.
 */
public final class AcceptAllHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        // The default is fetched on each call, so a later
        // HttpsURLConnection.setDefaultHostnameVerifier takes effect here too.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
