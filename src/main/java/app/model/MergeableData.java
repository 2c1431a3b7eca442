/*
 * Base for hit data that subclasses merge with mergeFrom. Its static formatFields helper gives any
 * subclass a sorted, readable dump of a field map.
 */
package app.model;

import java.util.Map;
import java.util.TreeMap;

/**
 * A block of hit data that can be merged into another of its kind; set fields overwrite.
 */
public abstract class MergeableData {
    public abstract void mergeFrom(MergeableData data);

    /**
     * Renders the fields in key order as {key=value, ...}, leaving out those that are null, empty,
     * zero or false. The depth is the nesting level (0 at the top).
     */
    public static String formatFields(int depth, Map fields) {
        StringBuilder sb = new StringBuilder();
        // The TreeMap copy sorts by natural key order, so keys must be mutually comparable and not
        // null. The argument map is left unchanged.
        for (Object o : new TreeMap<Object, Object>(fields).entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            Object value = entry.getValue();
            if (value == null || "".equals(value) || Boolean.FALSE.equals(value)
                    || (value instanceof Number && ((Number) value).doubleValue() == 0)) {
                continue;
            }
            sb.append(sb.length() == 0 ? "" : ", ").append(entry.getKey()).append('=').append(value);
        }
        // Depth 0 with {b=2, a=1, c=0} gives "{a=1, b=2}", and depth 1 gives "a=1, b=2" without
        // braces.
        return depth == 0 ? "{" + sb + "}" : sb.toString();
    }
}
