/*
 * An immutable pair of block count and per-block size. Neither value is checked, so zero or a
 * negative number passes through.
 */
package blocks;

/**
 * A run of equal blocks: how many there are and the data size of each.
 */
public final class Segment {
    private final int count;
    private final int size;

    public Segment(int count, int size) {
        this.count = count;
        this.size = size;
    }

    public int count() {
        return count;
    }

    public int size() {
        return size;
    }
}
