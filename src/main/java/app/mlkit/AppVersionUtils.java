/*
 * Reads the app's version code from the package manager and returns it as a decimal string. If the
 * package lookup fails, it logs the exception at error level through the tagged logger and returns
 * an empty string instead of throwing.
 */
package app.mlkit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

public abstract class AppVersionUtils {
    public static final logging.TaggedLogger LOGGER = new logging.TaggedLogger("CommonUtils", "");

    public static String getAppVersionCode(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            String message = "Exception thrown when trying to get app version ".concat(e.toString());
            logging.TaggedLogger logger = AppVersionUtils.LOGGER;
            // Level 6 is Android's Log.ERROR, so the message is formatted and written only when
            // error logging is enabled for this tag.
            if (logger.isLoggable(6)) {
                Log.e("CommonUtils", logger.format(message));
            }
            return "";
        }
    }
}
