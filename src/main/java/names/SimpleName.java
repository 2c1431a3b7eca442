/*
 * Wraps one identifier string with value semantics. The constructor is private, so instances come
 * only from the static factories, and equality and hashing follow the identifier.
 */
package names;

/**
 * One identifier: a parameter, method or argument name.
 */
public final class SimpleName {
    public final String identifier;

    private SimpleName(String identifier) {
        this.identifier = identifier;
    }

    public static SimpleName of(String identifier) {
        return new SimpleName(identifier);
    }

    /** Like {@link #of}, for names read back from elsewhere. */
    public static SimpleName parse(String identifier) {
        // Delegates straight to of with no validation or unescaping, so parse("x") and of("x")
        // produce equal names.
        return of(identifier);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SimpleName && identifier.equals(((SimpleName) other).identifier);
    }

    @Override
    public int hashCode() {
        // Matches equals, so two names built from the same identifier land in the same hash
        // bucket.
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return identifier;
    }
}
