/*
 * Executor that forwards runnables according to mode, with target's type depending on it: mode 0
 * hands them to a single-thread executor created by the no-argument constructor, mode 1 wraps each
 * in a WrappedRunnable before passing it to the target Executor, and any other mode posts it to
 * the scheduler of an EventHub target.
 */
package app.concurrent;

import runnables.WrappedRunnable;

import threads.NamedThreadFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.EventHub;

public final class ExecutorWrapper implements Executor {
	public static volatile ExecutorWrapper instance;

	public final int mode;
	public final Object target;

	public ExecutorWrapper() {
		this.mode = 0;
		target = Executors.newSingleThreadExecutor(new NamedThreadFactory(this));
	}

	public ExecutorWrapper(int mode, Object target) {
		this.mode = mode;
		this.target = target;
	}

	public final void execute(Runnable runnable) {
		int mode = this.mode;
		Object target = this.target;
		switch (mode) {
			case 0:
				((ExecutorService) target).execute(runnable);
				return;
			case 1:
				((Executor) target).execute(new WrappedRunnable(runnable, 0));
				return;
			default:
				EventHub eventHub = (EventHub) target;
				eventHub.getScheduler().post(runnable);
				return;
		}
	}
}
