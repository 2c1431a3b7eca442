/*
 * An immutable pair of an int tag and an untyped value, both fixed at construction.
 */
package holders;

/**
 * Holds one value; the kind tells its users apart.
 */
public final class ValueHolder {
    public final int kind;
    public final Object value;

    public ValueHolder(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }
}
