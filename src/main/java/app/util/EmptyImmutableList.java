/*
 * Declares a random-access list whose base receives four null arguments.
 */
package app.util;

import java.util.RandomAccess;

public final class EmptyImmutableList extends CollectionBase implements RandomAccess {
    protected EmptyImmutableList() {
        super(null, null, null, null);
    }
}
