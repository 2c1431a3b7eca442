/*
 * Stores two timestamps and, when run, posts a DispatchTask of type 0 to the session tracker's
 * worker, which runs the backgrounding steps with those timestamps.
 */
package app.events;

import app.analytics.EvalContext;

public final class ForegroundTask implements Runnable {

    public final EvalContext owner;
    public final long timestamp;
    public final long lastTime;

    public ForegroundTask(EvalContext owner, long timestamp, long lastTime) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.lastTime = lastTime;
    }

    @Override
    public void run() {
        ((SessionTracker) this.owner.target).worker().post(new DispatchTask(0, this));
    }
}
