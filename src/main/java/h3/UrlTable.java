package h3;

import java.util.HashMap;
import java.util.Map;

/**
 * BottomNavigationView's page paths by number. Values the code gives away are set (8: the my page,
 * the login's return path); the others are settings (system property wipoint.bottom.N), null if unset.
 */
public final class UrlTable {
    private static final Map<Integer, String> paths = new HashMap<>();

    static {
        paths.put(7, "/ds");
        paths.put(8, "/mb/mbc/SCR_MBC_0047A");
    }

    private UrlTable() {}

    public static String path(int n) {
        return System.getProperty("wipoint.bottom." + n, paths.get(n));
    }
}
