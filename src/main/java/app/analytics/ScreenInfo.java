/*
 * Screen properties collected for analytics that can be merged and rendered as a field map.
 */
package app.analytics;

import android.text.TextUtils;

import app.model.MergeableData;

import java.util.HashMap;

public final class ScreenInfo extends MergeableData {
    public int screenWidth;
    public int screenHeight;

    public String language;

    @Override
    public final void mergeFrom(MergeableData other) {
        ScreenInfo someOther = (ScreenInfo) other;

        // Merging writes into the argument, not this object: only non-zero sizes and a non-empty
        // language overwrite its values.
        if (screenWidth != 0) {
            someOther.screenWidth = this.screenWidth;
        }

        if (screenHeight != 0) {
            someOther.screenHeight = this.screenHeight;
        }

        if (!TextUtils.isEmpty(language)) {
            someOther.language = this.language;
        }
    }

    @Override
    public final String toString() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("language", language);
        // Color depth and viewport size are not tracked and always render as 0.
        map.put("screenColors", 0);
        map.put("screenWidth", screenWidth);
        map.put("screenHeight", screenHeight);
        map.put("viewportWidth", 0);
        map.put("viewportHeight", 0);
        return MergeableData.formatFields(0, map);
    }
}
