/*
 * Describes the block structure for one symbol size: the error-correction count per block and one
 * or two runs of blocks.
 */
package layouts;

import blocks.Segment;

/**
 * A symbol size's block layout: the error-correction count per block and the runs of blocks.
 */
public final class FieldTag {
    public final int ecPerBlock;
    public final Segment[] blocks;

    public FieldTag(int ecPerBlock, Segment blocks) {
        this.ecPerBlock = ecPerBlock;
        // A single run is wrapped in a one-element array, so both constructors give callers the
        // same array shape.
        this.blocks = new Segment[] {blocks};
    }

    /** The two-run layout of the largest square size, 62 error-correction codewords per block. */
    public FieldTag(Segment first, Segment second) {
        this.ecPerBlock = 62;
        this.blocks = new Segment[] {first, second};
    }
}
