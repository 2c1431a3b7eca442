/*
 * Pairs one tag with a prefix: the platform log is asked whether that tag is loggable, and
 * messages get the prefix in front.
 */
package logging;

import android.util.Log;

/**
 * A logger for one tag whose messages start with a fixed prefix.
 */
public final class TaggedLogger {
    public final String tag;
    public final String prefix;

    public TaggedLogger(String tag, String prefix) {
        this.tag = tag;
        this.prefix = prefix;
    }

    public boolean isLoggable(int level) {
        return Log.isLoggable(tag, level);
    }

    public String format(String message) {
        // An empty prefix returns the message itself. Prefix "[A] " turns "x" into "[A] x".
        return prefix.isEmpty() ? message : prefix.concat(message);
    }
}
