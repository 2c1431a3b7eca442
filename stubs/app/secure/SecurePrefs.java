package app.secure;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Naver login SDK's encrypted preferences (the SDK is not served here); kept in memory. */
public final class SecurePrefs {
    public static final SecurePrefs instance = new SecurePrefs();
    private final Map<String, String> values = new HashMap<>();

    private SecurePrefs() {}

    public String getString(String key) { return values.get(key); }

    public void putString(String key, String value) { values.put(key, value); }
}
