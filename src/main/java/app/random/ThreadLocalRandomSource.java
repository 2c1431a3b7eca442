/*
 * Gives each thread its own Random, taken from thread-local storage.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

import locals.IndexedThreadLocal;

public final class ThreadLocalRandomSource extends PlatformRandom {
    public final IndexedThreadLocal storage = new IndexedThreadLocal(15);

    @Override
    public final Random getRandom() {
        // Throws if the storage returns null instead of handing back a null Random.
        Object obj = storage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
