/*
 * A checked exception that carries a message and its underlying cause.
 */
package errors;

/**
 * A detector failed to process its input.
 */
public class ProcessingException extends Exception {
    public ProcessingException(String message, Throwable cause) {
        super(message, cause);
    }
}
