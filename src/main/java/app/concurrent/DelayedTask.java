/*
 * Wraps a Callable as a one-shot, non-periodic scheduled future that falls due at an absolute
 * wall-clock time in milliseconds. Completion state lives in a ResolvableFuture built in the
 * constructor, and get, cancel, isDone and isCancelled forward to it. run passes the callable's
 * value or exception to the Completer held in result.
 */
package app.concurrent;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.Delayed;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import futures.Completer;
import futures.ResolvableFuture;

public final class DelayedTask implements RunnableScheduledFuture {
	public final ResolvableFuture future;
	public final AtomicReference result = new AtomicReference(null);
	public final long triggerTimeMillis;
	public final Callable callable;

	public final Object get() {
		return this.future.get();
	}

	public final Object get(long timeout, TimeUnit timeUnit) throws InterruptedException, TimeoutException {
		return this.future.delegate.get(timeout, timeUnit);
	}

	public DelayedTask(Handler handler, long triggerTime, Callable callable) {
		this.triggerTimeMillis = triggerTime;
		this.callable = callable;
		this.future = com.bumptech.glide.d_2.i(new handlers.HandlerTask(this, handler, callable, 7));
	}

	@Override
	public final boolean cancel(boolean mayInterruptIfRunning) {
		return future.cancel(mayInterruptIfRunning);
	}

	/**
	 * Orders tasks by remaining delay in milliseconds; an argument that is not a Delayed throws
	 * ClassCastException.
	 */
	@Override
	public final int compareTo(Object o) {
		Delayed delayed = (Delayed) o;
		TimeUnit timeUnit = TimeUnit.MILLISECONDS;
		return Long.compare(getDelay(timeUnit), delayed.getDelay(timeUnit));
	}

	/**
	 * Remaining time is triggerTimeMillis minus the current clock, and it goes negative once past
	 * due; e.g. due at 5000 with now 4200 gives 800 ms, which converted to seconds truncates to 0.
	 */
	@Override
	public final long getDelay(TimeUnit timeUnit) {
		return timeUnit.convert(this.triggerTimeMillis - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
	}

	@Override
	public final boolean isCancelled() {
		return future.isCancelled();
	}

	@Override
	public final boolean isDone() {
		return future.isDone();
	}

	@Override
	public final boolean isPeriodic() {
		return false;
	}

	/**
	 * getAndSet(null) hands the Completer to at most one run; later calls, or a call when none is
	 * held, do nothing, and only Exception (not Error) is routed to setException.
	 */
	@Override
	public final void run() {
		Completer completer = (Completer) result.getAndSet(null);
		if (completer != null) {
			try {
				completer.set(this.callable.call());
			} catch (Exception exc) {
				completer.setException(exc);
			}
		}
	}
}
