/*
 * One-method sink for logged events. Each call carries the name, type, a long timestamp, a Bundle,
 * three independent flags and an origin string.
 */
package app.events;

import android.os.Bundle;

/**
 * Takes logged events: name, origin type, time, parameters, and how the event is to be handled.
 */
public interface EventService {
    void dispatchEvent(String name, String type, long timestamp, Bundle params, boolean internal, boolean realtime, boolean system, String origin);
}
