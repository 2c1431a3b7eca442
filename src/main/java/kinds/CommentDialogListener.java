package kinds;

/**
 * Marker of a function kind (the part of KindWithArity besides the arity).
 */
public interface CommentDialogListener {
}
