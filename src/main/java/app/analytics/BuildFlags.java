/*
 * Mutable PendingIntent flag on API 31 and later, otherwise zero.
 */
package app.analytics;

import android.app.PendingIntent;
import android.os.Build;

public abstract class BuildFlags {
  public static final int FLAG_MUTABLE_PENDING =
      Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0;
}
