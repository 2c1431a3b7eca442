package app.analytics;

/**
 * The context a runtime function is evaluated in; declares nothing of its own.
 */
public class EvalContext {
}
