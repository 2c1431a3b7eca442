/*
 * Wraps one private SharedPreferences file named prefs_name with typed reads and writes, and the
 * app-wide instance is read from DaisoApplication. getBoolean, putString and putBoolean simply
 * forward to getFlag, putString2 and putFlag. Writes go through apply, so the in-memory value
 * changes at once and the disk write happens later.
 */
package app.sensor;

import android.content.Context;
import android.content.SharedPreferences;

import com.dortador.wipoint.DaisoApplication;
import kotlin.jvm.internal.Intrinsics;

public final class PrefsStore {
    public final SharedPreferences prefs;

    public PrefsStore(Context context) {
        super();
        prefs = context.getSharedPreferences("prefs_name", Context.MODE_PRIVATE);
    }

    /** The app-wide store that DaisoApplication creates at start; callers also name it PreferenceStore. */
    public static PrefsStore getInstance() {
        return DaisoApplication.appContextHelper;
    }

    public static PrefsStore getPrefs() {
        return getInstance();
    }

    public final boolean getBoolean(String name, boolean defaultValue) {
        return getFlag(name, defaultValue);
    }

    public final void putString(String name, String value) {
        putString2(name, value);
    }

    public final void putBoolean(android.content.Context context, String name, boolean value) {
        putFlag(name, value);
    }

    /** Whether the web view's cookies have been copied since the last page load. */
    public final void setCookieCopyUrl(PrefsStore store, boolean copied) {
        // The flag is written into the store passed in, not into this one.
        store.putFlag("COOKIE_COPY_URL", copied);
    }

    public final boolean getFlag(String str, boolean z) {
        return prefs.getBoolean(str, z);
    }

    public final String getString(String name, String defaultValue) {
        // String.valueOf turns a null result into the text "null": a missing key read with a null
        // default returns "null", not null.
        return String.valueOf(prefs.getString(name, defaultValue));
    }

    public final void putFlag(String name, boolean value) {
        prefs.edit().putBoolean(name, value).apply();
    }

    public final void putString2(String str, String str2) {
        // A null value fails here before any edit is opened.
        Intrinsics.checkNotNullParameter(str2, "value");
        prefs.edit().putString(str, str2).apply();
    }
}
