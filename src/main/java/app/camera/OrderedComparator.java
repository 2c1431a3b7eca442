/*
 * A single Comparator whose kind, fixed at construction, picks one of many orderings over
 * unrelated types: camera sizes by area, byte arrays, ranked records, timestamps, files by date or
 * name, and others. Each call casts both arguments to the type its kind expects, so pairing a kind
 * with the wrong element type throws ClassCastException. Any kind without its own case, such as 3,
 * a negative value or anything above 17, falls to the default, which orders files by name
 * descending.
 */
package app.camera;

import android.util.Size;

import camera.internal.NamedItem;
import camera.internal.SortOrders;

import app.ranking.ItemRank;

import app.records.Timestamped;
import app.records.WrappedRank;

import app.items.IndexedItem;

import app.constants.RankConstants;

import app.sorting.SortKey;

import app.positions.PositionItem;

import app.measures.Measure;

import app.nodes.BaseNode;
import app.nodes.LeafNode;

import app.files.FileNames;

import java.io.File;
import java.nio.charset.Charset;
import java.util.Comparator;

public final class OrderedComparator implements Comparator {
    public final int kind;

    public OrderedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object arg0, Object arg1) {
        int result = 0;
        switch (this.kind) {
            case 0: {
                Size lhs = (Size) arg0;
                Size rhs = (Size) arg1;
                // Areas are multiplied as long and signum folds the difference to -1, 0 or 1, e.g.
                // 1920x1080 (2,073,600) against 1280x720 (921,600) gives 1.
                return Long.signum((((long) lhs.getWidth()) * ((long) lhs.getHeight())) - (((long) rhs.getWidth()) * ((long) rhs.getHeight())));
            }
            case 1: {
                NamedItem lhs = (NamedItem) arg0;
                NamedItem rhs = (NamedItem) arg1;
                OrderedComparator orderedComparator = SortOrders.COMPARATOR;
                // Plain ascending order of the name field.
                return lhs.name.compareTo(rhs.name);
            }
            case 2: {
                byte[] lhs = (byte[]) arg0;
                byte[] rhs = (byte[]) arg1;
                // Shorter arrays sort first whatever their content; only equal-length arrays are
                // compared byte by byte.
                if (lhs.length == rhs.length) {
                    int c = 0;
                    while (true) {
                        if (c < lhs.length) {
                            byte cIndex = lhs[c];
                            byte rIndex = rhs[c];
                            if (cIndex != rIndex) {
                                // The first differing byte decides, compared as signed values, so
                                // {1,5} against {1,2} gives 3 and -128 sorts before 127.
                                result = cIndex - rIndex;
                                break;
                            } else {
                                c++;
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    result = lhs.length - rhs.length;
                }
                // Identical equal-length arrays, including two empty ones, leave result at 0.
                return result;
            }
            case 4: {
                ItemRank lhs = (ItemRank) arg0;
                ItemRank rhs = (ItemRank) arg1;
                // Arguments are swapped, so the higher rank comes first.
                return Integer.compare(rhs.rank, lhs.rank);
            }
            case 5: {
                WrappedRank lhs = (WrappedRank) arg0;
                WrappedRank rhs = (WrappedRank) arg1;
                return Integer.compare(lhs.entry.rank, rhs.entry.rank);
            }
            case 6: {
                Timestamped lhs = (Timestamped) arg0;
                Timestamped rhs = (Timestamped) arg1;
                // Ascending by timestamp, so older entries come first.
                return Long.compare(lhs.timestamp, rhs.timestamp);
            }
            case 7: {
                IndexedItem lhs = (IndexedItem) arg0;
                IndexedItem rhs = (IndexedItem) arg1;
                // Descending by index, e.g. indexes 2 and 5 give 3, putting 5 first.
                return rhs.index - lhs.index;
            }
            case 8: {
                Integer lhs = (Integer) arg0;
                Integer rhs = (Integer) arg1;
                int[] values = RankConstants.VALUES;
                // -1 sorts before every other value and two -1 values are equal; other pairs go by
                // difference, e.g. 3 against 7 gives -4.
                if (lhs.intValue() == -1) {
                    result = rhs.intValue() == -1 ? 0 : -1;
                } else if (rhs.intValue() != -1) {
                    result = lhs.intValue() - rhs.intValue();
                } else {
                    result = 1;
                }
                return result;
            }
            case 9: {
                Integer lhs = (Integer) arg0;
                Integer rhs = (Integer) arg1;
                int[] values = RankConstants.VALUES;
                // Every pair counts as equal, so a stable sort leaves the input order unchanged.
                return 0;
            }
            case 10: {
                SortKey lhs = (SortKey) arg0;
                SortKey rhs = (SortKey) arg1;
                // Higher secondaryRank first, then primaryKey ascending, then secondaryKey
                // ascending as the last tie-break.
                int c = Integer.compare(rhs.secondaryRank, lhs.secondaryRank);
                if (c == 0) {
                    c = lhs.primaryKey.compareTo(rhs.primaryKey);
                    if (c == 0) {
                        return lhs.secondaryKey.compareTo(rhs.secondaryKey);
                    }
                }
                return c;
            }
            case 11: {
                SortKey lhs = (SortKey) arg0;
                SortKey rhs = (SortKey) arg1;
                // Fully descending: higher primaryRank first, then primaryKey and secondaryKey in
                // reverse natural order.
                int c = Integer.compare(rhs.primaryRank, lhs.primaryRank);
                if (c == 0) {
                    c = rhs.primaryKey.compareTo(lhs.primaryKey);
                    if (c == 0) {
                        return rhs.secondaryKey.compareTo(lhs.secondaryKey);
                    }
                }
                return c;
            }
            case 12: {
                // The first argument is named rhs here; the smaller position sorts first, and
                // equal positions defer to compareTie.
                PositionItem rhs = (PositionItem) arg0;
                PositionItem lhs = (PositionItem) arg1;
                long rp = rhs.position;
                long lp = lhs.position;
                if (rp - lp == 0) {
                    return rhs.compareTie(lhs);
                }
                return rp < lp ? -1 : 1;
            }
            case 13: {
                Measure lhs = (Measure) arg0;
                Measure rhs = (Measure) arg1;
                // Ascending by rank.
                return lhs.rank - rhs.rank;
            }
            case 14:
                // Float.compare places NaN after all numbers and -0.0 before 0.0.
                return Float.compare(((Measure) arg0).value, ((Measure) arg1).value);
            case 15: {
                File lhs = (File) arg0;
                File rhs = (File) arg1;
                // Newest files first; a missing file reports lastModified 0 and so sorts last.
                return Long.compare(rhs.lastModified(), lhs.lastModified());
            }
            case 16:
                return ((BaseNode) ((LeafNode) arg0)).key.compareTo(((BaseNode) ((LeafNode) arg1)).key);
            case 17: {
                File lhs = (File) arg0;
                File rhs = (File) arg1;
                Charset charset = FileNames.CHARSET;
                int length = FileNames.PREFIX_LENGTH;
                // Only the first PREFIX_LENGTH characters of each name are compared; a shorter
                // name makes substring throw StringIndexOutOfBoundsException.
                return lhs.getName().substring(0, length).compareTo(rhs.getName().substring(0, length));
            }
            default: {
                File lhs = (File) arg0;
                File rhs = (File) arg1;
                Charset charset = FileNames.CHARSET;
                // Names are compared in reverse, so "b.txt" comes before "a.txt".
                return rhs.getName().compareTo(lhs.getName());
            }
        }
    }
}
