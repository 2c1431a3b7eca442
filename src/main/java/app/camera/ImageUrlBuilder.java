/*
 * Turns relative paths into absolute URLs on one configurable host. All five public builders
 * delegate to build, so they give identical results. baseUrl is a public mutable static read once
 * when the class loads, so changing it affects every later call.
 */
package app.camera;

/**
 * The app's URL table: the API, web and image host (a setting: system property {@code wipoint.baseUrl},
 * else the stub server on this machine) and the full URLs built from it. The code calls it under several
 * names (app.util., app.web., urls., ...): they all stand for this class.
 */
public final class ImageUrlBuilder {
    private ImageUrlBuilder() {}

    /** Base URL without a trailing slash. */
    public static String baseUrl = System.getProperty("wipoint.baseUrl",
            "http://127.0.0.1:" + Integer.getInteger("stub.port", 18090));

    /** A full URL for a path on the app's host; a URL that is already absolute is kept as it is. */
    public static String build(String path) {
        // A null path yields the bare host.
        if (path == null) return baseUrl;
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return baseUrl + (path.startsWith("/") ? "" : "/") + path;
    }

    public static String buildUrl(String path) { return build(path); }

    public static String webUrl(String path) { return build(path); }

    public static String fileUrl(String path) { return build(path); }

    public static String toFullUrl(String path) { return build(path); }

    public static String toImageUrl(String path) { return build(path); }
}
