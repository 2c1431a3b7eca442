package app.items;

/**
 * Marker of the item types; declares nothing of its own.
 */
public interface CommentDialogListener {
}
