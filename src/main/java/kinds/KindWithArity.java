/*
 * Pairs a kind with an integer arity in final fields, and bases equality, hashing and the text
 * form on both fields, so two instances with equal kinds and the same arity act as the same key.
 */
package kinds;

import kotlin.jvm.internal.Intrinsics;

import util.RandomUtils;

public final class KindWithArity {
    public final CommentDialogListener kind;
    public final int arity;

    /**
     * The kind may be null; equals and hashCode both accept a null kind.
     */
    public KindWithArity(CommentDialogListener kind, int arity) {
        this.kind = kind;
        this.arity = arity;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof KindWithArity)) {
            return false;
        }
        KindWithArity that = (KindWithArity)other;

        // Arity must match exactly; kinds are compared through Intrinsics.areEqual, not through equals.
        return Intrinsics.areEqual(this.kind, that.kind) && this.arity == that.arity;
    }

    @Override
    public final int hashCode() {
        CommentDialogListener kind = this.kind;
        // A null kind counts as 0, so a null kind with arity 3 hashes to 3, and equal pairs always
        // give equal hashes.
        return (kind != null ? kind.hashCode() : 0) * 31 + arity;
    }

    @Override
    public final String toString() {
        return RandomUtils.appendAndToString(
                new StringBuilder("KindWithArity(kind=").append(this.kind).append(", arity="),
                arity,
                ")");
    }
}
