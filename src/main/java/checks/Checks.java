/*
 * Throws at once when a caller's condition fails, so bad state stops at the check instead of
 * causing trouble later.
 */
package checks;

/**
 * Argument and state checks.
 */
public final class Checks {
    private Checks() {}

    /** Throws IllegalStateException with the message when the state does not hold. */
    public static void checkState(String message, boolean state) {
        if (!state) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns the value, so the check can guard an assignment inline.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
