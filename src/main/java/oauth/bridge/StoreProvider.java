/*
 * Zero-argument producer that reads from its owner: kind 0 returns owner.c(), and any other kind
 * returns the owner's ViewModelStore.
 */
package oauth.bridge;

import androidx.activity.l_2;
import androidx.lifecycle.ViewModelStore;

import callable.Producer;

import kotlin.jvm.internal.Intrinsics;

import function.ArityFunction;

public final class StoreProvider extends ArityFunction implements Producer {
    public final int kind;
    public final l_2 owner;

    public StoreProvider(l_2 owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object produce() {
        ViewModelStore store;
        int kind = this.kind;
        l_2 owner = this.owner;
        switch (kind) {
            case 0:
                return owner.c();
            default:
                store = owner.getViewModelStore();
                // A null store fails here instead of reaching the caller.
                Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
                return store;
        }
    }
}
