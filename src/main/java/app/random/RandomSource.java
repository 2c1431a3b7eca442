/*
 * Defines the integer random contract. It holds the platform's default source and a serializable
 * wrapper that forwards to it.
 */
package app.random;

import platform.PlatformSupport;

public abstract class RandomSource {
	public static final SerializableRandom serializableInstance = new SerializableRandom();
	public static final RandomSource implementation = PlatformSupport.instance.defaultRandom();

	public abstract int nextInt();
	public abstract int nextInt(int bound);
}
