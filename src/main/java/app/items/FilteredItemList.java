/*
 * An ArrayList of Item whose lookup and removal methods return false or -1 for any argument that
 * is not an Item, without searching the list.
 */
package app.items;

import app.types.Item;

import java.util.ArrayList;

public final class FilteredItemList extends ArrayList<Item> implements AnnouncementCallback {
   public boolean remove(Object element) {
      return element instanceof Item ? super.remove((Item)element) : false;
   }

   public int lastIndexOf(Object element) {
      return element instanceof Item ? super.lastIndexOf((Item)element) : -1;
   }

   public int indexOf(Object element) {
      return element instanceof Item ? super.indexOf((Item)element) : -1;
   }

   public boolean contains(Object element) {
      return element instanceof Item ? super.contains((Item)element) : false;
   }
}
