/*
 * Holds mutable static defaults that any caller can read or reassign: three 10000-millisecond
 * intervals, four 60000-millisecond HTTP timeouts and the API version string.
 */
package app.logging;

public abstract class DefaultIntervals {
    public static long MIN_SEARCH_INTERVAL_MS = 10000L;

    public static long SUCCESS_REFRESH_INTERVAL_MS = 10000L;
    public static long CACHE_DURATION_MS = 10000L;

    public static int HTTP_READ_TIMEOUT_MS = 60000;
    public static int HTTP_TIMEOUT_MS = 60000;
    public static int HTTP_TIMEOUT_MS_CREATE_SEARCH_CALL_UI = 60000;
    public static int HTTP_TIMEOUT_MS_INITIATE = 60000;
    public static String apiVersion = "2";
}
