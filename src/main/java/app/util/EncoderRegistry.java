/*
 * Mutable registry mapping classes to Encoders, with a separate pending map and a default encoder
 * fixed at construction.
 */
package app.util;

import config.EncoderConfig;
import encoding.Encoder;
import java.util.HashMap;

public final class EncoderRegistry implements EncoderConfig {
    public final HashMap encoders = new HashMap();
    public final HashMap pendingEncoders = new HashMap();
    public final DefaultEncoder defaultEncoder;

    public EncoderRegistry() {
        super();
        this.defaultEncoder = DefaultEncoder.INSTANCE;
    }

    @Override
    public final EncoderConfig register(Class clazz, Encoder encoder) {
        // Registering drops the class from pendingEncoders; a repeat call replaces its encoder.
        this.encoders.put(clazz, encoder);
        this.pendingEncoders.remove(clazz);
        return this;
    }
}
