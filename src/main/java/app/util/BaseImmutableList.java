package app.util;

import java.util.AbstractList;

/**
 * Base of the read-only lists: every mutator of AbstractList throws.
 */
public abstract class BaseImmutableList extends AbstractList {
}
