/*
 * Adapts java.util.Random to RandomSource. Both methods call getRandom on every draw.
 */
package app.random;

import java.util.Random;

/**
 * A RandomSource that draws from the java.util.Random its subclass supplies.
 */
public abstract class PlatformRandom extends RandomSource {
    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }

    @Override
    public int nextInt(int bound) {
        // bound must be positive, or Random throws IllegalArgumentException.
        return getRandom().nextInt(bound);
    }
}
