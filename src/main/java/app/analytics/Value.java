/*
 * NumberValue and StringValue extend it, each returning its wrapped value from asObject.
 */
package app.analytics;

/**
 * A value of the tag runtime; asObject gives its plain Java form.
 */
public abstract class Value {
    public abstract Object asObject();
}
