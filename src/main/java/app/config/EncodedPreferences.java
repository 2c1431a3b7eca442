/*
 * Wraps one private SharedPreferences file whose string values are kept Base64-encoded. Callers
 * write through putEncodedString with their own editor and read back with getString, which decodes
 * any value StringDecoder recognises as encoded. The file name and the key constants are all
 * produced by StringDecoder when the class loads.
 */
package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util.AppUtils2;

import common.StringDecoder;

public final class EncodedPreferences {
   public static final String DEVICE_ID_KEY;
   public static final String KEY_DEVICE_ID;
   public static final String KEY_USER_ID;
   public static final String KEY_SESSION;
   public static final String KEY_MEMBER_ID;
   public static final String KEY_PENDING_EVENTS;
   public static final String KEY_CAMPAIGN_LIST;
   public static final String KEY_CAMPAIGN;
   public static final String KEY_COOKIE;
   public static final String KEY_FLAG_SYNCED;
   public static final String KEY_RECENT_GOODS;
   public static final String PREFS_NAME;
   public static final String TAG;
   public final Context context;
   public final SharedPreferences prefs;

   static {
      TAG = AppUtils2.buildLogTag(EncodedPreferences.class);
      PREFS_NAME = StringDecoder.decode("");
      KEY_DEVICE_ID = StringDecoder.decode("");
      KEY_USER_ID = StringDecoder.decode("");
      KEY_SESSION = StringDecoder.decode("");
      KEY_MEMBER_ID = StringDecoder.decode("");
      KEY_PENDING_EVENTS = StringDecoder.decode("");
      DEVICE_ID_KEY = StringDecoder.decode("");
      KEY_CAMPAIGN_LIST = StringDecoder.decode("");
      KEY_CAMPAIGN = StringDecoder.decode("");
      KEY_COOKIE = StringDecoder.decode("");
      KEY_FLAG_SYNCED = StringDecoder.decode("");
      KEY_RECENT_GOODS = StringDecoder.decode("");
   }

   public EncodedPreferences(Context context) {
      this.context = context;
      // Mode 0 is MODE_PRIVATE, so only this app can read the file.
      SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
      this.prefs = preferences;
   }

   /**
    * Null, empty and already-encoded values are written unchanged, which stops a value from being
    * encoded twice. The caller must still commit or apply the editor.
    */
   public static void putEncodedString(SharedPreferences.Editor editor, String key, String value) {
      if (value != null && !value.isEmpty() && !StringDecoder.isEncoded(value)) {
         value = Base64.encodeToString(value.getBytes(), 2);
      }

      editor.putString(key, value);
   }

   public final String getString(String key, String defaultValue) {
      SharedPreferences preferences = this.prefs;
      String value = preferences.getString(key, defaultValue);
      // A value StringDecoder does not recognise, including the returned default, is passed
      // through as is.
      if (StringDecoder.isEncoded(value)) {
         value = new String(Base64.decode(value, 2));
      }

      return value;
   }
}
