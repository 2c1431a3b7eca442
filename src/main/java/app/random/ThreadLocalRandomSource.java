package app.random;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import java.util.Random;

import locals.IndexedThreadLocal;

/**
 * Each calling thread receives the Random that storage holds for that thread.
 */
public final class ThreadLocalRandomSource extends PlatformRandom {
    public final IndexedThreadLocal storage = new IndexedThreadLocal(15);

    @Override
    public final Random getRandom() {
        Object obj = storage.get();
        p2_2.j("implStorage.get()", obj);
        return (Random) obj;
    }
}
