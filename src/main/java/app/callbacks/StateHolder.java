package app.callbacks;

/**
 * Holds one CallbackState; the reference cannot be reassigned after construction.
 * It is the screen's ShakeDetector listener: the code gives a shake nothing more to do than reach it.
 */
public final class StateHolder implements app.sensor.ShakeDetector.OnShakeListener {
    public final CallbackState state;

    public StateHolder(CallbackState state) {
        this.state = state;
    }

    @Override
    public void onShake(int count) {
    }
}
