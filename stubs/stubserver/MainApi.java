package stubserver;

/** The app's start and main-screen paths. */
final class MainApi {
    private MainApi() {}

    static void install(ApiServer s) {
    }
}
