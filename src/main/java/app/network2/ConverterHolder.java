/*
 * Exposes two shared LazyValue holders, built from the Initializer's primary and secondary
 * converter entries.
 */
package app.network2;

import app.init.Initializer;
import app.lang.LazyValue;

public abstract class ConverterHolder {
	public static final LazyValue primaryConverter = new LazyValue(Initializer.PRIMARY_CONVERTER);
	public static final LazyValue secondaryConverter = new LazyValue(Initializer.SECONDARY_CONVERTER);
}
