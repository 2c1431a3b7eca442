/*
 * Holds the process-wide MlKitContext, whose component container resolves dependencies by class.
 * getInstance fails a state check until instance has been set. get also fails once this object is
 * no longer the current instance, so a replaced context must not be used afterwards.
 * getApplicationContext is just the Context registered in the container.
 */
package app.mlkit;

import android.content.Context;

import checks.Checks;

public final class MlKitContext {
    public static final Object LOCK = new Object();
    public static MlKitContext instance;
    public com.google.firebase.components.ComponentContainer componentRegistry;

    public static MlKitContext getInstance() {
        MlKitContext result;
        synchronized (LOCK) {
            Checks.checkState("MlKitContext has not been initialized", instance != null);
            MlKitContext current = instance;
            Checks.checkNotNull(current);
            result = current;
        }
        return result;
    }

    public final Object get(Class cls) {
        Checks.checkState("MlKitContext has been deleted", instance == this);
        Checks.checkNotNull(this.componentRegistry);
        return this.componentRegistry.get(cls);
    }

    public final Context getApplicationContext() {
        return (Context) get(Context.class);
    }
}
