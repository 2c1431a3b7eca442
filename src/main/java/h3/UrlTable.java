/*
 * A fixed map from page number to path, filled once in the static initializer and only read
 * afterwards.
 */
package h3;

import java.util.HashMap;
import java.util.Map;

/**
 * BottomNavigationView's page paths by number. Values the code gives away are set (8: the my page,
 * the login's return path); the others are unknown and empty, as RandomUtils.getPagePath gives them.
 */
public final class UrlTable {
    private static final Map<Integer, String> paths = new HashMap<>();

    static {
        paths.put(7, "/ds");
        paths.put(8, "/mb/mbc/SCR_MBC_0047A");
    }

    private UrlTable() {}

    public static String path(int n) {
        // getOrDefault gives "" for any number not put above, such as path(1).
        return paths.getOrDefault(n, "");
    }
}
