/*
 * Two stateless helpers: a length-plus-extra sum, and an append that returns the built text.
 */
package helpers;

/**
 * Shared string-building steps.
 */
public final class RandomUtils {
    private RandomUtils() {}

    /** The capacity for a builder that will hold the text plus extra characters. */
    public static int capacity(String text, int extra) {
        return text.length() + extra;
    }

    /** Appends the number and the tail and returns the whole text. */
    public static String appendTail(StringBuilder sb, int value, String tail) {
        // If the builder holds "p", appendTail(sb, 3, "x") leaves it holding "p3x" and returns
        // that.
        return sb.append(value).append(tail).toString();
    }
}
