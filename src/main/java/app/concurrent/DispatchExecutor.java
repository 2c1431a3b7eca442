/*
 * Executor whose mode picks how a runnable runs: 1 on a new thread, 2 posted to the main looper,
 * and every other value synchronously on the calling thread.
 */
package app.concurrent;

import java.util.concurrent.Executor;

import looper.MainLooper;

public final class DispatchExecutor implements Executor {
	public static volatile DispatchExecutor instance;

	public final int mode;

	public DispatchExecutor(int i) {
		this.mode = i;
	}

	public final void execute(Runnable runnable) {
		switch (this.mode) {
			case 0:
				runnable.run();
				break;
			case 1:
				new Thread(runnable).start();
				return;
			case 2:
				MainLooper.get().post(runnable);
				return;
			case 3:
				runnable.run();
				return;
			default:
				runnable.run();
				return;
		}
	}
}
