package app.callbacks;

/**
 * Holds one CallbackState; the reference cannot be reassigned after construction.
 */
public final class StateHolder {
    public final CallbackState state;

    public StateHolder(CallbackState state) {
        this.state = state;
    }
}
