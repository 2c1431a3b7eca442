/*
 * Stateless static helpers. matches(2, 2) is true and describe(2) gives "2". Neither checks the
 * mode against any range.
 */
package app.core;

/**
 * Small checks the shrinker merged into one class: the stored campaign and SDK settings are read and
 * not acted on, and the URI action's mode is compared and named.
 */
public final class ReplyModeResolver {
    private ReplyModeResolver() {}

    public static void applyCampaign(Object campaign) {
    }

    public static void applyConfig(Object config) {
    }

    public static boolean matches(int mode, int expected) {
        return mode == expected;
    }

    public static String describe(int mode) {
        return String.valueOf(mode);
    }
}
