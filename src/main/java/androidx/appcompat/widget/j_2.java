/*
 * A fixed lookup table filled once when the class loads.
 */
package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.Map;

/**
 * HeaderView's page paths by number. Values the code gives away are set (5: home, 9: the alarm page
 * and 10: the my page, the login's return paths); the others are unknown and empty, as
 * RandomUtils.getPagePath gives them.
 */
public final class j_2 {
    private static final Map<Integer, String> paths = new HashMap<>();

    static {
        paths.put(5, "/ds");
        paths.put(9, "/ug/ugp/SCR_UGP_0020");
        paths.put(10, "/ug/ugp/SCR_UGP_0002");
    }

    private j_2() {}

    public static String d(int n) {
        // Numbers not put above give the empty string: d(5) returns /ds, d(3) returns an empty
        // string.
        return paths.getOrDefault(n, "");
    }
}
