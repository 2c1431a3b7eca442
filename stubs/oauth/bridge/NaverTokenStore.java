package oauth.bridge;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Naver login SDK's token store (the SDK is not served here): the client id, the
 * tokens, and the profile of the Naver account that the stand-in bridge signs in. Kept in memory.
 */
public final class NaverTokenStore {
    private static String clientId;
    private static String accessToken;
    private static String refreshToken;
    private static final Map<String, String> profile = new HashMap<>();

    private NaverTokenStore() {}

    public static String getClientId() { return clientId; }
    public static void setClientId(String value) { clientId = value; }
    public static String getAccessToken() { return accessToken; }
    public static void setAccessToken(String value) { accessToken = value; }
    public static String getRefreshToken() { return refreshToken; }
    public static void setRefreshToken(String value) { refreshToken = value; }

    /** The signed-in account's profile (keys ci, id, name, mobile, birthyear, birthday). */
    public static Map<String, String> getProfile() { return profile; }
}
