/*
 * Resolves configuration values by key through an in-memory cache, then the app's private shared
 * preferences held by EncodedPreferences, then an Android resource of the same name in the app
 * package, and finally a default. The typed getters share one synchronized map keyed by name, so a
 * resolved value, usually even a fallback default, is served from the map on later calls for that
 * key. Lookups that miss the cache log where the value came from, using message formats read from
 * KeyNames string resources.
 */
package app.config;

import android.content.Context;

import app.push.KeyNames;
import app.util.AppUtils2;

import android.util.Base64;

import common.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class ConfigProvider {
   /**
    * Shared by all typed getters and by subclasses, and wrapped with Collections.synchronizedMap
    * so concurrent lookups don't corrupt it. A key holds an Integer, String or Boolean depending
    * on which getter first filled it.
    */
   public final Map cache;
   public final Context context;
   public final EncodedPreferences store;
   public static final String TAG = AppUtils2.buildLogTag(ConfigProvider.class);

   public ConfigProvider(Context context) {
      this.context = context;
      this.cache = Collections.synchronizedMap(new HashMap());
      this.store = new EncodedPreferences(context);
   }

   /**
    * Returns the cached value first, then the stored preference, then an integer resource named by
    * the key, else value. For example, getInt(k, 5) with no preference and no resource caches 5,
    * so a later getInt(k, 9) still returns 5.
    */
   public final int getInt(String key, int value) {
      Map cache = this.cache;
      if (cache.containsKey(key)) {
         value = (Integer)cache.get(key);
      } else {
         EncodedPreferences store = this.store;
         boolean stored = store.prefs.contains(key);
         String tag = TAG;
         Context context = this.context;
         String message;
         if (stored) {
            value = store.prefs.getInt(key, value);
            cache.put(key, value);
            message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, key, String.valueOf(value));
         } else {
            try {
               if (key != null) {
                  // getIdentifier returns 0 when no resource of that name and type exists in this
                  // package; a null key skips the lookup and keeps the default.
                  int identifier = context.getResources().getIdentifier(key, context.getString(KeyNames.DEF_TYPE_INTEGER), context.getPackageName());
                  if (identifier == 0) {
                     message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_INTEGER_RESOURCE_VALUE, key, String.valueOf(value));
                     AppUtils2.logDebug(tag, message);
                  } else {
                     value = context.getResources().getInteger(identifier);
                  }
               }
            } catch (Exception e) {
               // A failed resource read is logged and the default is kept instead of the exception
               // being propagated.
               message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_INTEGER_RESOURCE_VALUE_EXCEPTION, key, String.valueOf(value));
               AppUtils2.logDebug(tag, message);
            }

            // The result is cached whether it came from a resource or is the default, so later
            // calls for this key skip both the preference and the resource lookup.
            cache.put(key, value);
            message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, key, String.valueOf(value));
         }

         AppUtils2.logDebug(tag, message);
      }

      return value;
   }

   /**
    * Uses the same resolution order as getInt, but a stored string that StringDecoder reports as
    * encoded is Base64-decoded with NO_WRAP before caching, so the map holds plain text.
    */
   public final String getString2(String key, String value) {
      Map cache = this.cache;
      if (cache.containsKey(key)) {
         return (String)cache.get(key);
      } else {
         EncodedPreferences store = this.store;
         boolean stored = store.prefs.contains(key);
         String tag = TAG;
         Context context = this.context;
         String message;
         if (stored) {
            value = store.prefs.getString(key, value);
            if (StringDecoder.isEncoded(value)) {
               value = new String(Base64.decode(value, 2));
            }

            cache.put(key, value);
            message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, key, value);
            AppUtils2.logDebug(tag, message);
         } else {
            try {
               if (key != null) {
                  int identifier = context.getResources().getIdentifier(key, context.getString(KeyNames.DEF_TYPE_STRING), context.getPackageName());
                  if (identifier == 0) {
                     message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_STRING_RESOURCE_VALUE, key, value);
                     AppUtils2.logDebug(tag, message);
                  } else {
                     value = context.getResources().getString(identifier);
                  }
               }
            } catch (Exception e) {
               message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_STRING_RESOURCE_VALUE_EXCEPTION, key, value);
               AppUtils2.logError(tag, message);
            }

            // Null or empty results are not cached, so the preference and resource lookups repeat
            // on every call until a non-empty value turns up.
            if (value != null && !value.isEmpty()) {
               cache.put(key, value);
               message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, key, value);
               AppUtils2.logDebug(tag, message);
            }
         }

         return value;
      }
   }

   /**
    * Boolean variant with no caller default: a missing preference and a missing resource both
    * yield true, which is then cached.
    */
   public final boolean getBoolean2(String key) {
      Map cache = this.cache;
      String message;
      if (cache.containsKey(key)) {
         return (Boolean)cache.get(key);
      } else {
         EncodedPreferences store = this.store;
         boolean stored = store.prefs.contains(key);
         boolean value = true;
         String tag = TAG;
         Context context = this.context;
         if (stored) {
            value = store.prefs.getBoolean(key, true);
            cache.put(key, value);
            message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, key, String.valueOf(value));
         } else {
            try {
               if (key != null) {
                  int identifier = context.getResources().getIdentifier(key, context.getString(KeyNames.DEF_TYPE_BOOL), context.getPackageName());
                  if (identifier == 0) {
                     message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_BOOLEAN_RESOURCE_VALUE, key, String.valueOf(true));
                     AppUtils2.logDebug(tag, message);
                  } else {
                     value = context.getResources().getBoolean(identifier);
                  }
               }
            } catch (Exception e) {
               message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_BOOLEAN_RESOURCE_VALUE_EXCEPTION, key, String.valueOf(true));
               AppUtils2.logError(tag, message);
            }

            cache.put(key, value);
            message = context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, key, String.valueOf(value));
         }

         AppUtils2.logDebug(tag, message);
         return value;
      }
   }
}
