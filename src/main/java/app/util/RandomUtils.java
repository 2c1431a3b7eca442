/*
 * Maps a page number to a web page path, which callers can reach through several method names.
 */
package app.util;

/**
 * The app's web page paths by number (1 product, 2 product tab, 13 hashtag, 14 profile, 16 report,
 * 17 modify, 19 write, 22 login, ...), under the names the code calls it by. The paths were hidden
 * strings of the original build and are gone: each number gives an empty path, so a page opens at the
 * web host with the query its caller appends.
 */
public final class RandomUtils {
    private RandomUtils() {}

    public static String getPagePath(int index) {
        return "";
    }

    /**
     * Every alias below delegates to getPagePath, so all the names give the same path for the same
     * number, and a change there reaches every caller.
     */
    public static String path(int index) { return getPagePath(index); }

    public static String getPath(int index) { return getPagePath(index); }

    public static String pick(int index) { return getPagePath(index); }

    public static String randomKey(int index) { return getPagePath(index); }

    public static String randomString(int index) { return getPagePath(index); }
}
