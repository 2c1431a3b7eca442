/*
 * Wraps a string-keyed map of tag values for lookup by key and key listing. EMPTY holds a single
 * empty map shared by all users.
 */
package camera.internal;

import android.util.ArrayMap;

import java.util.Map;
import java.util.Set;

public class CaptureTags {
    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show through getTag.
     */
    public final Map<String, Object> tagMap;

    public static final CaptureTags EMPTY = new CaptureTags(new ArrayMap<>());

    public CaptureTags(ArrayMap<String, Object> map) {
        this.tagMap = map;
    }

    public final Object getTag(String key) {
        // Returns null for a key that is absent, as Map.get does.
        return this.tagMap.get(key);
    }

    public final Set<String> getTagKeys() {
        return this.tagMap.keySet();
    }

    @Override
    public final String toString() {
        // Returns this fixed string whatever tags are stored.
        return "android.hardware.camera2.CaptureRequest.setTag.CX";
    }
}
