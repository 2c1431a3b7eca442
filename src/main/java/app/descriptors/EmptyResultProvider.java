package app.descriptors;

import collections.EmptyCollection;

import functions.NoArgFunction;

import lambdas.AbstractLambda;

/**
 * Stateless. Every call returns the same shared empty collection instance.
 */
public final class EmptyResultProvider extends AbstractLambda implements NoArgFunction {
	public static final EmptyResultProvider INSTANCE = new EmptyResultProvider();

	public EmptyResultProvider() {
		super(0);
	}

	@Override
	public final Object invoke() {
		return EmptyCollection.INSTANCE;
	}
}
