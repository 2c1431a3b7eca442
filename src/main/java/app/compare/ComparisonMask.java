package app.compare;

public final class ComparisonMask {

	private static final int MODE_SPLIT = 1;
	private static final int MODE_POINTED = 2;
	private static final int MODE_BASIC = 3;

	public int mode = 0;
	public int mask = 0;
	public int seq;
	public int taskB;
	public int taskT;
	public int task;

	public ComparisonMask(final int seq0, final int taskB0, final int task0, final int taskT0) {
		this(seq0, taskB0, task0, taskT0, 0);
	}
	
	/**
	 * Sets mode to MODE_SPLIT and seq to 2 whatever mode0 holds; seq0 goes into mask, and task0
	 * and taskT0 swap into taskT and task.
	 */
	public ComparisonMask(final int seq0, final int taskB0, final int task0, final int taskT0, final int mode0) {
		mode = MODE_SPLIT;
		mask = seq0;
		seq = MODE_POINTED;
		taskB = taskB0;
		taskT = task0;
		task = taskT0;
	}

	public ComparisonMask(final int mask0, final int seq0, final int taskB0, final int task0, final int mode0, final int mode1) {
		mode = mode0;
		if (mode0 == MODE_BASIC) {
			// the basic mode stores its values rotated and has no task
			task = -1;
			mask = mask0;
			taskB = seq0;
			seq = taskB0;
			taskT = task0;
		} else {
			mask = mask0;
			taskB = task0;
			seq = seq0;
			taskT = taskB0;
			// Task is derived from the inputs, e.g. seq0 3 and taskB0 4 give task 7.
			task = seq0 + taskB0;
		}
	}
	
	public ComparisonMask() {	
		mode = 0;
		mask = 0;
	}

	/**
	 * Each 3-bit group of the mask allows the results greater (1), equal (2)
	 * and less (4) of one comparison; an empty group allows any result.
	 */
	public final boolean testMask() {
		// Groups sit at bits 0, 4, 8 and 12, comparing taskT or task against taskB or seq; e.g.
		// mask 18 with taskB 5, taskT 5 and seq 3 passes, needing equal and then greater.
		if ((mask & 7) != 0) {
			final int i = taskT > taskB ? 1 : taskT == taskB ? 2 : 4;
			if (((i << 0) & mask) == 0) {
				return false;
			}
		}
		if ((mask & 112) != 0) {
			final int i = taskT > seq ? 1 : taskT == seq ? 2 : 4;
			if (((i << 4) & mask) == 0) {
				return false;
			}
		}
		if ((mask & 1792) != 0) {
			final int i = task > taskB ? 1 : task == taskB ? 2 : 4;
			if (((i << 8) & mask) == 0) {
				return false;
			}
		}
		if ((mask & 28672) != 0) {
			final int i = task > seq ? 1 : task == seq ? 2 : 4;
			if (((i << 12) & mask) == 0) {
				return false;
			}
		}
		return true;
	}

	public final boolean isMod3() {
		// Java's % keeps the sign, so task 7 needs seq 3 while task -4 needs seq -3; the -1 check
		// excludes the basic-mode value.
		return task != -1 && seq == task % 3 * 3;
	}

	@Override
	public final String toString() {
		switch (mode) {
		case MODE_BASIC:
			// The basic-mode constructor leaves task at -1, so taskT 9 prints "-1|9".
			return task + "|" + taskT;
		default:
			return super.toString();
		}
	}
}
