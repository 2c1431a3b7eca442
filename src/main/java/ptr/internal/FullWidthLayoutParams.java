/*
 * Margin layout parameters that fill the parent's width, since -1 is MATCH_PARENT, with a height
 * the caller chooses.
 */
package ptr.internal;

import android.view.ViewGroup;

public final class FullWidthLayoutParams extends ViewGroup.MarginLayoutParams {
    public FullWidthLayoutParams(int height) {
        super(-1, height);
    }
}
