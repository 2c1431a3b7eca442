/*
 * Appends to the caller's builder, which stays changed, and returns its whole text, including
 * anything already in it.
 */
package util;

/**
 * Shared string-building steps.
 */
public final class RandomUtils {
    private RandomUtils() {}

    /** Appends the number and the tail and returns the whole text. */
    public static String appendAndToString(StringBuilder sb, int value, String tail) {
        return sb.append(value).append(tail).toString();
    }
}
