/*
 * Checked exception carrying a single fixed message, built with no arguments.
 */
package app.types;

public final class OutProjectionException extends Exception {
    public OutProjectionException() {
        super("Out-projection in in-position");
    }
}
