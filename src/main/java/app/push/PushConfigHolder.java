/*
 * Constructing one stores the given state in the static config, replacing any earlier value;
 * config stays null until then.
 */
package app.push;

import app.util.AppUtils2;

public final class PushConfigHolder {

    public static final String logTag = AppUtils2.buildLogTag(PushConfigHolder.class);
    public static PushConfigState config = null;

    public PushConfigHolder(final PushConfigState payload) {
        PushConfigHolder.config = payload;
    }
}
