/*
 * Adds no members to CommentDialogListener; ItemAccessor uses it as a distinct parameter type.
 */
package app.items;

public interface ItemSequence extends CommentDialogListener {
}
