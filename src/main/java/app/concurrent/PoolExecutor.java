/*
 * Executor with two backings chosen by constructor: the no-argument form runs tasks on a fixed
 * pool of two threads, and the HandlerTask form posts each runnable to that task's handler, cast
 * to an Android Handler. Every nonzero mode takes the handler path.
 */
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import pool.PoolThreadFactory;

public final class PoolExecutor implements Executor {
	public static volatile PoolExecutor instance;
	public final int mode;
	public final Object target;

	public PoolExecutor() {
		this.mode = 0;
		target = Executors.newFixedThreadPool(2, new PoolThreadFactory(this));
	}

	public PoolExecutor(handlers.HandlerTask handlerTask) {
		this.mode = 1;
		this.target = handlerTask;
	}

	@Override
	public final void execute(Runnable runnable) {
		int mode = this.mode;
		Object target = this.target;
		switch (mode) {
			case 0:
				((ExecutorService) target).execute(runnable);
				return;
			default:
				handlers.HandlerTask handlerTask = (handlers.HandlerTask) target;
				((Handler) handlerTask.handler).post(runnable);
				return;
		}
	}
}
