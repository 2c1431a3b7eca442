/*
 * A CommentDialogListener subtype that adds no members of its own.
 */
package app.items;

public interface ItemCollection extends CommentDialogListener {
}
