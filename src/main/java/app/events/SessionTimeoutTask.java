/*
 * Runs one of two session-timeout actions on EventService, chosen by type, with value as a
 * duration in milliseconds.
 */
package app.events;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionTimeoutTask implements Runnable {
    public final int type;
    public final long value;
    public final EventService owner;

    public SessionTimeoutTask(EventService owner, long value, int type) {
        this.type = type;
        this.value = value;
        this.owner = owner;
    }

    @Override
    public void run() {
        switch (this.type) {
            // Code 0 stores the duration in the sessionTimeout preference and logs it.
            case 0:
                EventService service = this.owner;
                long durationMs = this.value;
                service.preferences().sessionTimeout.set(durationMs);
                service.log().verbose.logWithArg("Session timeout duration set", Long.valueOf(durationMs));
                return;
            // Any other code resets the service with true and the duration, then starts a client
            // fetch with a new empty AtomicReference.
            default:
                EventService service1 = this.owner;
                long durationMs1 = this.value;
                service1.reset(true, durationMs1);
                service1.client().fetch(new AtomicReference());
                return;
        }
    }
}
