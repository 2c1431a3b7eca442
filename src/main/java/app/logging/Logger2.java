/*
 * Static logging facade that sends each message to logcat and, when enabled, to FileLogger as "tag
 * \t msg". A message passes only when level is at or below the method's threshold: debug 2, info
 * 3, error 5. setLevel maps level names onto that scale.
 */
package app.logging;

import android.content.Context;
import android.util.Log;

public abstract class Logger2 {
    public static boolean logcatEnabled = true;
    public static boolean fileEnabled = false;
    /**
     * Defaults to 0, so every method logs until setLevel raises the level.
     */
    public static int level;// 日志级别，用于控制打印日志

    public static void debug(String tag, String msg) {
        if (level <= 2) {
            if (logcatEnabled)
                Log.d(tag, msg);
            if (fileEnabled) {
                FileLogger.writeLog(tag, msg);
            }
        }
    }

    public static void error(String tag, String msg) {
        if (level <= 5) {
            if (logcatEnabled)
                Log.e(tag, msg);
            if (fileEnabled) {
                FileLogger.writeLog(tag, msg);
            }
        }
    }

    public static void info(String tag, String msg) {
        if (level <= 3) {
            if (logcatEnabled)
                Log.i(tag, msg);
            if (fileEnabled) {
                FileLogger.writeLog(tag, msg);
            }
        }
    }

    public static void setLogcatEnabled(boolean enabled) {
        logcatEnabled = enabled;
    }

    public static void disableFileLogging() {
        fileEnabled = false;
    }

    public static void enableFileLogging(Context context) {
        // The flag is set before initLogDir because a failed setup there calls disableFileLogging,
        // which has to leave the flag false.
        fileEnabled = true;
        FileLogger.initLogDir(context);
    }

    /**
     * Matching is case-sensitive. "INFO" sets 3, so info and error pass and debug is dropped. An
     * unknown name gives 999, which silences all three methods. A null argument makes the String
     * switch throw NullPointerException.
     */
    public static void setLevel(String uncheckedLevel) {
        int value;
        switch (uncheckedLevel) {
            case "Y":
                value = 0;
                break;
            case "ERROR":
                value = 5;
                break;
            case "WARN":
                value = 4;
                break;
            case "INFO":
                value = 3;
                break;
            case "DEBUG":
                value = 2;
                break;
            case "VERBOSE":
                value = 1;
                break;
            default:
                value = 999;
        }

        level = value;
    }
}
