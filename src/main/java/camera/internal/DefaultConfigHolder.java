package camera.internal;

/**
 * The Class DefaultConfigHolder.
 */
public final class DefaultConfigHolder implements ExtendedConfig {
    /** The identifier, created from a fresh object. */
    public final Identifier lock;

    /**
     * Instantiates a new holder with a fresh identifier.
     */
    public DefaultConfigHolder() {
        Object o = new Object();
        // Each holder wraps its own new Object, so no two holders share an identifier.
        lock = new Identifier(o);
    }

    /**
     * Gets the default config.
     *
     * @return the empty config
     */
    @Override
    public final CaptureConfig getDefaultConfig() {
        // Always returns the shared empty config.
        return SortOrders.EMPTY;
    }
}
