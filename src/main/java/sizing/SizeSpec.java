/*
 * Describes one symbol size by id, overall width and height, inner width and height, and a block
 * layout, and computes a total capacity from that layout in the constructor. The static specs
 * table lists 30 sizes with ids 1 to 30 in order, so a spec sits at index id minus 1. Ids 1 to 24
 * are square and 25 to 30 have unequal width and height. toString shows only the id.
 */
package sizing;

import blocks.Segment;

import layouts.FieldTag;

public final class SizeSpec {
	public final int id;
	public final int width;
	public final int height;
	public final int innerWidth;
	public final int innerHeight;
	public final FieldTag layout;
	public final int capacity;

	/**
	 * No argument is checked, so a null layout fails when ecPerBlock is read.
	 */
	public SizeSpec(int id, int width, int height, int innerWidth, int innerHeight, FieldTag layout) {
		this.id = id;
		this.width = width;
		this.height = height;
		this.innerWidth = innerWidth;
		this.innerHeight = innerHeight;
		this.layout = layout;

		// Every block holds its own size plus the shared per-block extra count.
		int eccL = layout.ecPerBlock;
		// The cast requires the layout's blocks array to be a Segment array, or it throws
		// ClassCastException.
		Segment[] blocks = (Segment[]) layout.blocks;
		int sum = 0;
		for (int i = 0; i < blocks.length; ++i) {
			Segment b = blocks[i];
			int count = b.count();
			// For spec 1, if Segment(1, 3) reports count 1 and size 3 and ecPerBlock is 5, then
			// sum = 1 * (5 + 3) = 8, and for spec 15 with two blocks of 102 and 42 the result is 2
			// * (42 + 102) = 288.
			sum += count * (eccL + b.size());
		}
		this.capacity = sum;
	}

	@Override
	public final String toString() {
		// Printing a spec gives just its id, for example "7".
		return String.valueOf(id);
	}

	/**
	 * Spec 24 builds its FieldTag from two Segments with no explicit per-block count, so its
	 * capacity depends on the ecPerBlock that constructor sets.
	 */
	public static final SizeSpec[] specs = new SizeSpec[]{
			new SizeSpec(1, 10, 10, 8, 8, new FieldTag(5, new Segment(1, 3))),
			new SizeSpec(2, 12, 12, 10, 10, new FieldTag(7, new Segment(1, 5))),
			new SizeSpec(3, 14, 14, 12, 12, new FieldTag(10, new Segment(1, 8))),
			new SizeSpec(4, 16, 16, 14, 14, new FieldTag(12, new Segment(1, 12))),
			new SizeSpec(5, 18, 18, 16, 16, new FieldTag(14, new Segment(1, 18))),
			new SizeSpec(6, 20, 20, 18, 18, new FieldTag(18, new Segment(1, 22))),
			new SizeSpec(7, 22, 22, 20, 20, new FieldTag(20, new Segment(1, 30))),
			new SizeSpec(8, 24, 24, 22, 22, new FieldTag(24, new Segment(1, 36))),
			new SizeSpec(9, 26, 26, 24, 24, new FieldTag(28, new Segment(1, 44))),
			new SizeSpec(10, 32, 32, 14, 14, new FieldTag(36, new Segment(1, 62))),
			new SizeSpec(11, 36, 36, 16, 16, new FieldTag(42, new Segment(1, 86))),
			new SizeSpec(12, 40, 40, 18, 18, new FieldTag(48, new Segment(1, 114))),
			new SizeSpec(13, 44, 44, 20, 20, new FieldTag(56, new Segment(1, 144))),
			new SizeSpec(14, 48, 48, 22, 22, new FieldTag(68, new Segment(1, 174))),
			new SizeSpec(15, 52, 52, 24, 24, new FieldTag(42, new Segment(2, 102))),
			new SizeSpec(16, 64, 64, 14, 14, new FieldTag(56, new Segment(2, 140))),
			new SizeSpec(17, 72, 72, 16, 16, new FieldTag(36, new Segment(4, 92))),
			new SizeSpec(18, 80, 80, 18, 18, new FieldTag(48, new Segment(4, 114))),
			new SizeSpec(19, 88, 88, 20, 20, new FieldTag(56, new Segment(4, 144))),
			new SizeSpec(20, 96, 96, 22, 22, new FieldTag(68, new Segment(4, 174))),
			new SizeSpec(21, 104, 104, 24, 24, new FieldTag(56, new Segment(6, 136))),
			new SizeSpec(22, 120, 120, 18, 18, new FieldTag(68, new Segment(6, 175))),
			new SizeSpec(23, 132, 132, 20, 20, new FieldTag(62, new Segment(8, 163))),
			new SizeSpec(24, 144, 144, 22, 22, new FieldTag(new Segment(8, 156), new Segment(2, 155))),
			new SizeSpec(25, 8, 18, 6, 16, new FieldTag(7, new Segment(1, 5))),
			new SizeSpec(26, 8, 32, 6, 14, new FieldTag(11, new Segment(1, 10))),
			new SizeSpec(27, 12, 26, 10, 24, new FieldTag(14, new Segment(1, 16))),
			new SizeSpec(28, 12, 36, 10, 16, new FieldTag(18, new Segment(1, 22))),
			new SizeSpec(29, 16, 36, 14, 16, new FieldTag(24, new Segment(1, 32))),
			new SizeSpec(30, 16, 48, 14, 22, new FieldTag(28, new Segment(1, 49)))
	};
}
