package app.core2;

import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.util.AppUtils2;

public abstract class NotificationParser {
  public static final String TAG = AppUtils2.buildLogTag(NotificationParser.class);

  public NotificationParser() {
    super();
  }

  public static void populateNotification(NotificationCompat.BigPictureStyle style, Bundle extras) {
    String title = null;
    // b_body and b_title take priority over the plain keys.
    String body = extras.containsKey("b_body") ? extras.getString("b_body") : null;
    if(extras.containsKey("b_title")) {
        title = extras.getString("b_title");
    }

    if(body != null) {
        style.setSummaryText(body);
    }

    if(title != null) {
        style.setBigContentTitle(title);
    }

    // The plain body key is used only when neither sub_txt nor b_body is present. The summary counts as
    // set even if that key is absent.
    if(extras.getString("sub_txt") == null && body == null) {
        style.setSummaryText(extras.getString("body"));
    }
  }
}
