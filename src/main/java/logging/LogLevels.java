/*
 * Maps a level number to its one-letter label by array index.
 */
package logging;

/**
 * The SDK log levels by number (1 verbose to 5 error), as the letter a log line starts with.
 */
public final class LogLevels {
    private static final String[] LABELS = {"V", "D", "I", "W", "E"};

    private LogLevels() {}

    public static String label(int level) {
        // 1 gives "V" and 5 gives "E". 0 or 6 throws ArrayIndexOutOfBoundsException.
        return LABELS[level - 1];
    }
}
