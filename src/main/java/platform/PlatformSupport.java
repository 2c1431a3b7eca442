/*
 * One shared instance supplies the defaults. Each defaultRandom call returns a new
 * ThreadLocalRandomSource, and because the class is not final, a subclass can override the
 * choices.
 */
package platform;

import app.random.RandomSource;
import app.random.ThreadLocalRandomSource;

/**
 * Picks the platform's implementations; the default random source is one Random per thread.
 */
public class PlatformSupport {
    public static final PlatformSupport instance = new PlatformSupport();

    public RandomSource defaultRandom() {
        return new ThreadLocalRandomSource();
    }
}
