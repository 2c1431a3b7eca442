/*
 * Holds one ObservedValue in an Object field and formats it for display.
 */
package camera.internal;

public final class Result {
    public final Object value;

    public Result(ObservedValue value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        // For a null value the result is "[Result: <Value: null>]".
        String stringValue = "Value: " + this.value;
        return "[Result: <" + stringValue + ">]";
    }
}
