/*
 * Static, stateless helpers for the push SDK: pass-through string hooks, emptiness and
 * Base64-shape checks, a cookie lookup, a connectivity check, and PushRequest builders. Every
 * method works only from its arguments and platform singletons. Both builders fill the same
 * positional PushRequest constructor and differ only in the fields they set afterwards.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.CookieManager;

import java.util.List;

import model.PushRequest;
import model.TimestampedEntry;

/**
 * The push SDK's string helpers. The strings the code hides (decode("")) stay as they are given:
 * decode and normalize decode nothing.
 */
public final class StringDecoder {
    private StringDecoder() {}

    public static String decode(String s) {
        return s;
    }

    public static String normalize(String s) {
        return s;
    }

    public static String formatId(String id) {
        return id;
    }

    /** Whether a stored value is in the encoded form EncodedPreferences.putEncodedString writes (Base64). */
    public static boolean isEncoded(String s) {
        // Checks shape only. "abcd" passes, "abc" fails on length, and "ab=c" fails the pattern
        // because padding may only end the string. Null and empty input give false.
        return s != null && !s.isEmpty() && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]+={0,2}");
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNullOrEmpty(String s) {
        // Trims first, so "   " counts as empty here but not for isEmpty.
        return s == null || s.trim().isEmpty();
    }

    /** The value of the cookie named name that the web view holds for url, or null. */
    public static String decrypt(String url, String name) {
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies == null) return null;
        // Cookie pairs are separated by ';' and optional spaces, so the name is trimmed: "a=1;
        // b=2" with name "b" gives "2".
        for (String cookie : cookies.split(";")) {
            // i > 0 skips pieces without '=' or starting with it. The split is at the first '=',
            // so "t=x=y" gives "x=y".
            int i = cookie.indexOf('=');
            if (i > 0 && cookie.substring(0, i).trim().equals(name)) return cookie.substring(i + 1).trim();
        }
        return null;
    }

    public static boolean isConnected(Context context) {
        // getActiveNetworkInfo returns null when no network is active, which gives false.
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static PushRequest createAgreedRequest(String serviceKey, String installId, String deviceId, String memberId,
            String type, boolean agreed) {
        PushRequest request = new PushRequest(serviceKey, type, null, installId, deviceId, null, null, null, memberId, null);
        request.agreed = agreed;
        return request;
    }

    public static PushRequest createPushRequest(String serviceKey, String installId, String deviceId, String type,
            String memberId, boolean opened, List<TimestampedEntry> events) {
        PushRequest request = new PushRequest(serviceKey, type, null, installId, deviceId, null, null, null, memberId, null);
        request.opened = opened;
        request.events = events;
        return request;
    }
}
