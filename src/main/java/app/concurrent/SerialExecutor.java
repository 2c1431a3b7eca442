/*
 * Runs tasks one at a time on a delegate executor by queuing them and submitting a single shared
 * drain task. The queue doubles as the lock guarding state and runCount.
 */
package app.concurrent;

import androidx.appcompat.widget.j_2;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class SerialExecutor implements Executor {
	public final ArrayDeque queue = new ArrayDeque();
	public final Executor delegate;
	public final androidx.activity.h_2 drainTask = new androidx.activity.h_2(6, this);
	/**
	 * Starts at 1; execute sets it to 2 after queuing a wrapped task and to 3 once the drain
	 * submission has gone through unchanged.
	 */
	public int state = 1;
	public long runCount = 0;

	public SerialExecutor(Executor executor) {
		executor.getClass();
		this.delegate = executor;
	}

	@Override
	public final void execute(Runnable runnable) {
		runnable.getClass();
		long startRunCount;
		j_2 task;
		synchronized (this.queue) {
			int currentState = this.state;
			// In states 3 and 4 the runnable is appended unwrapped and no new drain is submitted.
			if (currentState == 4 || currentState == 3) {
				this.queue.add(runnable);
				return;
			}
			startRunCount = this.runCount;
			task = new j_2(this, 2, runnable);
			this.queue.add(task);
			this.state = 2;
		}
		try {
			this.delegate.execute(this.drainTask);
		} catch (RuntimeException | Error e) {
			// A rejected drain is tolerated only if the queued task could be taken back.
			synchronized (this.queue) {
				int currentState = this.state;
				// The failure is swallowed only when it is a RejectedExecutionException and the
				// wrapped task was not removed, because state was 3 or 4 or it was no longer
				// queued; any other error, or a successful removal, rethrows.
				boolean removed = (currentState == 1 || currentState == 2) && this.queue.removeLastOccurrence(task);
				if (!(e instanceof RejectedExecutionException) || removed) {
					throw e;
				}
			}
			return;
		}
		if (this.state != 2) {
			return;
		}
		synchronized (this.queue) {
			// State moves to 3 only if runCount and state are unchanged since this task was
			// queued.
			if (this.runCount == startRunCount && this.state == 2) {
				this.state = 3;
			}
		}
	}
}
