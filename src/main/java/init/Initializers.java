/*
 * Holds two factory functions that make, each time they are invoked, a new logger and a new
 * timestamp formatter. Callers that want one shared instance must keep the result themselves.
 */
package init;

import app.browser.DebugLogger;

import java.text.SimpleDateFormat;
import java.util.Locale;

import kotlin.jvm.functions.Function0;

/**
 * The lazy initial values of the SDK log: the shared logger and its timestamp format.
 */
public final class Initializers {
    public static final Function0<DebugLogger> LOGGER = DebugLogger::new;
    /**
     * Locale.US keeps the digits ASCII whatever the device locale.
     */
    public static final Function0<SimpleDateFormat> TIMESTAMP_FORMAT = () -> new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US);

    private Initializers() {}
}
