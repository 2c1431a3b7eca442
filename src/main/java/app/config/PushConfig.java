/*
 * Reads push notification settings through the inherited cache, preference and resource lookup,
 * with keys taken from KeyNames string resources. It provides the API key as a string, two boolean
 * switches that default to true, and the notification icon resource ids.
 */
package app.config;

import android.content.Context;

import app.push.KeyNames;
import app.util.AppUtils2;

import java.util.Map;

public final class PushConfig extends ConfigProvider {
   public static final String TAG2 = AppUtils2.buildLogTag(PushConfig.class);
   public final Context context2;

   public PushConfig(Context context) {
      super(context);
      this.context2 = context;
   }

   public final String getApiKey() {
      Context context = this.context2;
      return this.getString2(context.getString(KeyNames.KEY_VARIABLE_ZALVITRA_API_KEY), "");
   }

   /**
    * iconType 1 selects the large-icon key and any other non-zero value the small one. Ids are
    * cached per key. A key with no stored preference is resolved as a drawable named by the key
    * itself, and 0 means nothing was found.
    */
   public final int getIconResourceId(int iconType) {
      if (iconType == 0) {
         throw null;
      }

      boolean large = iconType == 1;
      Context context = this.context2;
      String key = context.getString(large ? KeyNames.KEY_VARIABLE_PUSH_LARGE_NOTIFICATION_ICON
            : KeyNames.KEY_VARIABLE_PUSH_SMALL_NOTIFICATION_ICON);
      String defType = context.getString(KeyNames.DEF_TYPE_DRAWABLE);
      Map cache = this.cache;
      if (cache.containsKey(key)) {
         return (Integer)cache.get(key);
      }

      EncodedPreferences store = this.store;
      if (!store.prefs.contains(key)) {
         int resourceId = context.getResources().getIdentifier(key, defType, context.getPackageName());
         cache.put(key, resourceId);
         return resourceId;
      }

      // A stored value such as "package:type/name" carries its own resource type.
      String value = store.getString(key, "");
      String[] parts = value.split(":");
      if (parts.length > 1) {
         String typeAndName = parts[1];
         // For example, a stored "pkg:mipmap/icon" gives the type "mipmap"; a value without a
         // colon keeps the drawable type.
         defType = typeAndName.substring(0, typeAndName.indexOf("/"));
      }

      // When the value is fully qualified, its own package and type take precedence over the
      // defaults passed to getIdentifier.
      int resourceId = context.getResources().getIdentifier(value, defType, context.getPackageName());
      cache.put(key, resourceId);
      String message = context.getString(KeyNames.ZALVITRA_CONFIG_PROVIDER_GET_NOTIFICATION_ICON_RESOURCE_ID, key, value);
      AppUtils2.logDebug(TAG2, message);
      return resourceId;
   }

   public final boolean isDeepLinkHandlingEnabled() {
      Context context = this.context2;
      return this.getBoolean2(context.getString(KeyNames.KEY_VARIABLE_HANDLE_PUSH_DEEP_LINKS));
   }

   public final boolean isMoveActivityEnabled() {
      Context context = this.context2;
      return this.getBoolean2(context.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_ENABLED));
   }
}
