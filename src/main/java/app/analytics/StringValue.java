/*
 * Wraps a String; asObject and toString both return it unchanged, so toString can return null.
 */
package app.analytics;

/**
 * A string of the tag runtime.
 */
public final class StringValue extends Value {
    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    @Override
    public Object asObject() {
        return value;
    }

    @Override
    public String toString() {
        return value;
    }
}
