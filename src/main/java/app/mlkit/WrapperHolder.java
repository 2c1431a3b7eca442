/*
 * Holds one model delegate in a final field set at construction.
 */
package app.mlkit;

public final class WrapperHolder {
    public final model.Delegate _delegate;

    public WrapperHolder(model.Delegate delegate) {
        this._delegate = delegate;
    }
}
