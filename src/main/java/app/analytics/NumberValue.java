/*
 * Wraps a boxed Double, which may be null; asObject returns it unchanged and toString gives its
 * text, such as 3.0 or null.
 */
package app.analytics;

/**
 * A number of the tag runtime.
 */
public final class NumberValue extends Value {
    public final Double value;

    public NumberValue(Double value) {
        this.value = value;
    }

    @Override
    public Object asObject() {
        return value;
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
