package app.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.util.AppUtils2;

import codec.StringDecoder;

public final class EncodedPreferences {
   public static final String KEY_E;
   public static final String KEY_F;
   public static final String KEY_G;
   public static final String KEY_H;
   public static final String KEY_I;
   public static final String KEY_J;
   public static final String KEY_K;
   public static final String KEY_L;
   public static final String KEY_M;
   public static final String PREFS_NAME;
   public static final String TAG;
   public final Context context;
   public final SharedPreferences prefs;

   static {
      TAG = AppUtils2.buildLogTag(EncodedPreferences.class);
      PREFS_NAME = StringDecoder.decode("");
      KEY_E = StringDecoder.decode("");
      KEY_F = StringDecoder.decode("");
      KEY_G = StringDecoder.decode("");
      KEY_H = StringDecoder.decode("");
      KEY_I = StringDecoder.decode("");
      StringDecoder.decode("");
      KEY_J = StringDecoder.decode("");
      KEY_K = StringDecoder.decode("");
      KEY_L = StringDecoder.decode("");
      StringDecoder.decode("");
      KEY_M = StringDecoder.decode("");
   }

   public EncodedPreferences(Context context) {
      this.context = context;
      SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, 0);
      this.prefs = preferences;
   }

   public static void putEncodedString(SharedPreferences.Editor editor, String key, String value) {
      if (value != null && !value.isEmpty() && !StringDecoder.isEncoded(value)) {
         value = Base64.encodeToString(value.getBytes(), 2);
      }

      editor.putString(key, value);
   }

   public final String getString(String key, String defaultValue) {
      SharedPreferences preferences = this.prefs;
      String value = preferences.getString(key, defaultValue);
      if (StringDecoder.isEncoded(value)) {
         value = StringDecoder.decode(value);
      }

      return value;
   }
}
