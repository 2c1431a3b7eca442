package app.logging;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * The LogUtil class provides utility methods for logging. It supports the debug, error, info, verbose and warning levels. Log messages are
 * formatted with the caller's line number and method name, and are also passed to the file logger when file logging is enabled.
 *
 * <p>Methods of this class output logs to the Android log system (Logcat) and optionally to a file through the `FileLogger` class. Which messages are
 * logged is determined by the `level` field in the Logger2 class, and file logging is enabled/disabled by the `fileEnabled` flag.</p>
 *
 * @see Log
 * @see FileLogger
 * @see Logger2#level
 * @see Logger2#fileEnabled
 */
public abstract class LogUtil {

    /**
     * Helper method to strip the last five characters (a ".java" style extension) from a file name.
     *
     * @param fileName The file name from which the extension should be removed.
     * @return The file name without its extension, or an empty string for null.
     */
    public static String stripExtension(String fileName) {
        // A null file name becomes an empty tag rather than failing later in Log calls.
        if (fileName == null) {
            fileName = "";
        } else if (fileName.length() > 5) {
            fileName = fileName.substring(0, fileName.length() - 5);
        }
        return fileName;
    }

    /**
     * Logs a debug-level message.
     *
     * @param logMessage  The message to log.
     * @param plainOutput If true, logs the message without additional formatting; otherwise, logs with additional context information.
     * Only logs the message if the current logging level is 2 or lower.
     */
    public static void logDebug(String logMessage, boolean plainOutput) {
        // Levels run verbose 1, debug 2, info 3, warning 4, error 5; a higher Logger2.level
        // suppresses every lower level.
        if (Logger2.level > 2) {
            return;
        }
        String fileNameInfo = "";
        String functionName = "";
        int lineNumber = 0;
        // Only NullPointerException is caught here, and it drops the message silently without
        // rethrowing.
        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            // Frame 4 is a fixed depth, so putting another wrapper between the caller and this
            // method shifts which file, method and line are reported.
            functionName = stackTrace[4].getMethodName();
            lineNumber = stackTrace[4].getLineNumber();
            fileNameInfo = stripExtension(stackTrace[4].getFileName());

            if (plainOutput) {
                Log.d(fileNameInfo, logMessage);
            } else {
                Log.d(fileNameInfo, "(" + lineNumber + ")" + "[" + functionName + "] " + logMessage);
            }
            // The file logger gets the bare message, without the line number or method name added
            // for Logcat.
            if (Logger2.fileEnabled) {
                FileLogger.writeLog(fileNameInfo, logMessage);
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Logs an error-level message.
     *
     * @param logMessage The message to log.
     * Only logs the message if the current logging level is 5 or lower.
     */
    public static void logError(String logMessage) {
        // Error messages pass at every level up to 5, so only a level above 5 silences them.
        if (Logger2.level <= 5) {
            String fileNameInfo = "";
            String functionName = "";
            int lineNumber = 0;
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                functionName = stackTrace[4].getMethodName();
                lineNumber = stackTrace[4].getLineNumber();
                fileNameInfo = stripExtension(stackTrace[4].getFileName());
                Log.e(fileNameInfo, "(" + lineNumber + ")" + "[" + functionName + "]" + " " + logMessage);
                if (Logger2.fileEnabled) {
                    FileLogger.writeLog(fileNameInfo, logMessage);
                }
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Formats an exception into a string.
     *
     * @param exception The exception to format.
     * @return The formatted string representing the exception.
     */
    public static String formatException(Exception exception) {
        StringBuilder logMessage = new StringBuilder();
        String fileNameInfo = "";
        String functionName = "";
        int lineNumber = 0;
        String stackTrace = "";

        try {
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            // This method uses frame 3, one shallower than the log methods, because it is read
            // directly from here.
            functionName = stackTraceElements[3].getMethodName();
            lineNumber = stackTraceElements[3].getLineNumber();
            fileNameInfo = stripExtension(stackTraceElements[3].getFileName());
            // Also prints the trace to standard error, separately from the copy captured below.
            exception.printStackTrace();
            StringWriter stringWriter = new StringWriter();
            exception.printStackTrace(new PrintWriter(stringWriter));
            stackTrace = stringWriter.toString();

            // Output looks like "Main,(42),[onCreate] ,java.lang..."; the trailing space of the
            // method part comes before its comma.
            logMessage.append(fileNameInfo).append(",");
            logMessage.append("(" + lineNumber + ")").append(",");
            logMessage.append("[" + functionName + "] ").append(",");
            logMessage.append(stackTrace + "");
        } catch (NullPointerException npe) {
        }

        // A null exception throws before anything is appended, so the result is then an empty
        // string.
        return logMessage.toString();
    }


    /**
     * Logs an info-level message with default context information.
     *
     * @param logMessage The message to log.
     */
    public static void logInfo(String logMessage) {
        // Goes through logInfoWithMode, so its frame depth counts this extra call; calling
        // logInfoWithMode directly reports one frame further up.
        logInfoWithMode(logMessage, false);
    }

    /**
     * Logs an info-level message.
     *
     * @param logMessage  The message to log.
     * @param plainOutput If true, logs the message without additional formatting; otherwise, logs with additional context information.
     * Only logs the message if the current logging level is 3 or lower.
     */
    public static void logInfoWithMode(String logMessage, boolean plainOutput) {
        if (Logger2.level > 3) {
            return;
        }
        String fileNameInfo = "";
        String functionName = "";
        int lineNumber = 0;

        try {
            StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
            functionName = stackTrace[4].getMethodName();
            lineNumber = stackTrace[4].getLineNumber();
            fileNameInfo = stripExtension(stackTrace[4].getFileName());

            if (!plainOutput) {
                Log.i(fileNameInfo, "(" + lineNumber + ")" + "[" + functionName + "] " + logMessage);
            } else {
                Log.i(fileNameInfo, logMessage);
            }
            if (Logger2.fileEnabled) {
                FileLogger.writeLog(fileNameInfo, logMessage);
            }
        } catch (NullPointerException npe) {
        }
    }

    /**
     * Logs a verbose-level message.
     *
     * @param logMessage The message to log.
     * Only logs the message if the current logging level is 1 or lower.
     */
    public static void logVerbose(String logMessage) {
        // Verbose is the lowest level and passes only when Logger2.level is 1 or lower.
        if (Logger2.level <= 1) {
            String fileNameInfo = "";
            String functionName = "";
            int lineNumber = 0;
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                functionName = stackTrace[4].getMethodName();
                lineNumber = stackTrace[4].getLineNumber();
                fileNameInfo = stripExtension(stackTrace[4].getFileName());
                Log.v(fileNameInfo, "(" + lineNumber + ")" + "[" + functionName + "] " + logMessage);
                if (Logger2.fileEnabled) {
                    FileLogger.writeLog(fileNameInfo, logMessage);
                }
            } catch (NullPointerException npe) {
            }
        }
    }

    /**
     * Logs a warning-level message.
     *
     * @param logMessage The message to log.
     * Only logs the message if the current logging level is 4 or lower.
     */
    public static void logWarning(String logMessage) {
        // Warnings pass at levels up to 4, so error-only logging at level 5 drops them.
        if (Logger2.level <= 4) {
            String fileNameInfo = "";
            String functionName = "";
            int lineNumber = 0;
            try {
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                functionName = stackTrace[4].getMethodName();
                lineNumber = stackTrace[4].getLineNumber();
                fileNameInfo = stripExtension(stackTrace[4].getFileName());
                Log.w(fileNameInfo, "(" + lineNumber + ")" + "[" + functionName + "] " + logMessage);
                if (Logger2.fileEnabled) {
                    FileLogger.writeLog(fileNameInfo, logMessage);
                }
            } catch (NullPointerException npe) {
            }
        }
    }

}
