package stream.util;

import java.io.Closeable;

/**
 * Closeable stream handle with an activity check and prepare, start and stop hooks.
 */
public abstract class StreamHandle implements Closeable {
    public abstract boolean isActive();

    public abstract void prepare();

    public abstract void start();

    public abstract void stop();
}
