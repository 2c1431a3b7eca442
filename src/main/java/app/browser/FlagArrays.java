/*
 * Holds one int per ReplyModeResolver value; index 1 is 1, others 0.
 */
package app.browser;

import app.core.ReplyModeResolver;

public abstract class FlagArrays {
    public static final int[] flags;

    static {
        int[] iArr = new int[ReplyModeResolver.values(2).length];
        iArr[1] = 1;
        flags = iArr;
    }
}
