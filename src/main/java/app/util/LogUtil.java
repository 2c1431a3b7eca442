/*
 * Level-gated wrappers over android.util.Log: debug uses level 3, warn 5 and error 6, matching
 * Log.DEBUG, WARN and ERROR.
 */
package app.util;

import android.util.Log;

public abstract class LogUtil {
    /**
     * Levels at or above this always log; with the default 3, every wrapper here logs.
     */
    public static int minLevel = 3;

    public static void debug(String tag, String message) {
        if (isLoggable(tag, 3)) {
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String message) {
        if (isLoggable(tag, 6)) {
            Log.e(tag, message);
        }
    }

    public static void errorWithCause(String tag, String message, Throwable exception) {
        if (isLoggable(tag, 6)) {
            Log.e(tag, message, exception);
        }
    }

    public static boolean isLoggable(String tag, int level) {
        // Below minLevel the platform's per-tag Log.isLoggable setting still decides; minLevel 6
        // leaves debug and warn to it.
        return LogUtil.minLevel <= level || Log.isLoggable(tag, level);
    }

    public static void warn(String tag, String message) {
        if (isLoggable(tag, 5)) {
            Log.w(tag, message);
        }
    }

    public static void warnWithCause(String tag, String message, Throwable exception) {
        if (isLoggable(tag, 5)) {
            Log.w(tag, message, exception);
        }
    }
}
