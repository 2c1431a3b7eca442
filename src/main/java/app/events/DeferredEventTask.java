/*
 * Holds the arguments of one event so that EventService.dispatchEvent can be called with them
 * later, when run forwards every field unchanged.
 */
package app.events;

import android.os.Bundle;

public final class DeferredEventTask implements Runnable {
    public final String name;
    public final String type;
    public final long timestamp;
    public final Bundle params;
    public final boolean internal;
    public final boolean realtime;
    public final boolean system;
    public final String origin;
    public final EventService service;

    public DeferredEventTask(EventService service, String name, String type, long timestamp, Bundle params, boolean internal, boolean realtime, boolean system) {
        this.service = service;
        this.system = system;
        this.name = name;
        this.type = type;
        this.timestamp = timestamp;
        this.params = params;
        this.internal = internal;
        this.realtime = realtime;
        // The constructor takes no origin and sets this final field to null, so every task built
        // here dispatches its event with a null origin.
        this.origin = null;
    }

    @Override
    public final void run() {
        this.service.dispatchEvent(this.name, this.type, this.timestamp, this.params, this.internal, this.realtime, this.system, this.origin);
    }
}
