/*
 * Forwards both methods to the platform default source at call time, so it keeps no random state
 * of its own.
 */
package app.random;

import java.io.Serializable;

public final class SerializableRandom extends RandomSource implements Serializable {
	@Override
	public final int nextInt() {
		return RandomSource.implementation.nextInt();
	}

	@Override
	public final int nextInt(int i) {
		return RandomSource.implementation.nextInt(i);
	}
}
