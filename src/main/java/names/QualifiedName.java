/*
 * A value type: equality, hash and string form all come from the wrapped name, so it can serve as
 * a map or set key.
 */
package names;

/**
 * A dot-separated qualified name, such as a package or annotation class name.
 */
public final class QualifiedName {
    public final String name;

    public QualifiedName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object other) {
        // Assumes name is non-null, as hashCode does too. The instanceof test makes a null
        // argument compare unequal.
        return other instanceof QualifiedName && name.equals(((QualifiedName) other).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
