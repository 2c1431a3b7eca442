package app.callbacks;

/** What a StateHolder holds: the screen (every BaseWebActivity) that its shakes reach. */
public interface CallbackState {
}
