/*
 * Static pass-through helpers. encryptString, decryptString, readKey and decodeKey all return
 * their argument unchanged, so a value written with one reads back equal through the other.
 */
package app.logging;

import android.content.Context;

/**
 * The push library's storage cipher for its preference keys and values, and the holder of its
 * built-in payload key. The cipher and key are not in this tree, so values are kept as given and
 * the key is empty (a "PBK" payload then stays as received).
 */
public final class AuthManager {
    public static AuthManager instance;
    /**
     * Public and mutable. TaskDispatcher passes it through readKey and decodeKey for PBK payloads.
     */
    public static String secretKey = "";

    /**
     * The context is ignored, and every call after the first returns the same object.
     */
    public static AuthManager getInstance(Context context) {
        if (instance == null) {
            instance = new AuthManager();
        }
        return instance;
    }

    public static String encryptString(String value) {
        return value;
    }

    public static String decryptString(String value) {
        return value;
    }

    public static String readKey(String key) {
        return key;
    }

    public static String decodeKey(String key) {
        return key;
    }
}
