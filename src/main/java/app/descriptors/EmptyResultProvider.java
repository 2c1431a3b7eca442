/*
 * Supplies a no-argument function that always returns the shared empty list; one instance is kept
 * in INSTANCE for reuse, as readFacade does.
 */
package app.descriptors;

import kotlin.collections.EmptyList;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EmptyResultProvider extends Lambda implements Function0 {
	public static final EmptyResultProvider INSTANCE = new EmptyResultProvider();

	public EmptyResultProvider() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return EmptyList.INSTANCE;
	}
}
