/*
 * Declares operations that test, count, index and compare items, and that turn item listeners,
 * sequences and collections into tables, pages, records, formats and headers. Only the contract is
 * given here; each implementation decides how the conversions are done.
 */
package app.items;

import app.types.AbstractFlexibleType;
import app.types.Format;
import app.types.Item;
import app.types.Page;
import app.types.Record;
import app.types.Table;

public interface ItemAccessor {
   boolean accepts(Item item);

   boolean isEqual(ReplyCallback first, ReplyCallback second);

   Table toTable(ItemSequence sequence);

   Item getAt(CommentDialogListener listener, int index);

   int count(CommentDialogListener listener);

   Page toPage(ItemSequence sequence);

   boolean sameContent(ItemSequence first, ItemSequence second);

   int indexOfItem(Item item);

   Record toRecord(CommentDialogListener listener);

   Format toFormat(Item item);

   Record toRecordList(ItemCollection collection);

   boolean isEmpty(ItemSequence sequence);

   ItemSequence toEntry(CommentDialogListener listener);

   Record toRecordSet(ItemCollection collection);

   AbstractFlexibleType toHeader(CommentDialogListener listener);
}
