/*
 * Formats and logs error messages with an indented stack trace. formatErrorMessage builds the text
 * and logError or logWarning send it to the Android log at error or warning level. A network
 * lookup failure anywhere in the cause chain is shortened to one fixed line instead of a full
 * trace.
 */
package app.util;

import android.text.TextUtils;
import android.util.Log;

import helpers.RandomUtils;

import java.net.UnknownHostException;

public abstract class ErrorLogger {
    public static String formatErrorMessage(String message, Throwable throwable) {
        String string;
        if (throwable != null) {
            Throwable t = throwable;
            boolean found = false;
            // Walks the cause chain from the outer throwable inward and stops at the first
            // UnknownHostException, or when getCause returns null.
            while (true) {
                if (t == null) {
                    break;
                }
                if (t instanceof UnknownHostException) {
                    found = true;
                    break;
                }
                t = t.getCause();
            }
            if (found) {
                string = "UnknownHostException (no network)";
            } else {
                // Trimming removes the trace's trailing newline, and tabs become four spaces so
                // later indentation lines up.
                string = Log.getStackTraceString(throwable).trim().replace("\t", "    ");
            }
        } else {
            string = null;
        }
        // With no throwable, string is null and the message is returned unchanged, even when it is
        // null itself.
        if (!TextUtils.isEmpty(string)) {
            String prefix = String.valueOf(message);
            // Every trace line is indented two spaces under the message. For message "Failed" and
            // trace "A\n\tat B" the result is "Failed\n  A\n      at B\n". A null message prints
            // as "null".
            String replace = string.replace("\n", "\n  ");
            StringBuilder sb = new StringBuilder(RandomUtils.capacity(replace, prefix.length() + 4));
            sb.append(prefix);
            sb.append("\n  ");
            sb.append(replace);
            sb.append('\n');
            return sb.toString();
        }
        return message;
    }

    public static void logError(String tag, String message, Throwable throwable) {
        Log.e(tag, formatErrorMessage(message, throwable));
    }

    public static void logWarning(String tag, String message, Exception e) {
        Log.w(tag, formatErrorMessage(message, e));
    }
}
