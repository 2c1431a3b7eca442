/*
 * Turns push-related broadcasts into system notifications and follow-up events. onReceive routes
 * each broadcast by its action string. An incoming message is built into one notification from its
 * string extras and posted under the tag "push_notification_tag". Cancel, action-button, click and
 * delete broadcasts then dismiss that notification, report the event through NotificationUtils,
 * PushManager or Sdk.INSTANCE, or rebroadcast it as opened or deleted. The click and delete
 * broadcasts are the ones handleReceiveMessage wires into each notification, so the action
 * strings, the tag and the "nid" id must stay in step across the methods.
 */
package io.zalvitra.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import app.config.ConfigProvider;
import app.config.PushConfig;

import app.push.KeyNames;
import app.push.PushConfigHolder;
import app.push.PushManager;
import app.push.Sdk;

import app.util.AppUtils2;

import notification.NotificationActionUtils;
import notification.NotificationUtils;

import app.core2.NotificationParser;

import common.StringDecoder;

/**
 * Has no instance state of its own. Every step, including fetching bitmaps through the image
 * loader, happens inside the single onReceive call for that broadcast.
 */
public class ZalvitraFirebaseReceiver extends BroadcastReceiver {
    /**
     * Used only by onReceive's own log lines. The handlers below log under the NotificationUtils,
     * NotificationActionUtils, NotificationParser, PushConfig and ConfigProvider tags instead.
     */
    public static final String LOG_TAG = AppUtils2.buildLogTag(PushConfigHolder.class);

    /**
     * A public no-argument constructor lets the platform create the receiver for each broadcast.
     * Nothing is initialised here.
     */
    public ZalvitraFirebaseReceiver() {
    }

    /**
     * Matches the exact action string and runs one handler. An unrecognised or null action only
     * logs a warning.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        AppUtils2.logInfo(LOG_TAG, context.getString(KeyNames.ZALVITRA_FIREBASE_RECEIVER_ON_RECEIVE, intent.toString()));
        String action = intent.getAction();
        // Both the FCM receive action and the routed Firebase action take the same display path.
        if ("com.google.android.c2dm.intent.RECEIVE".equals(action) || "firebase_messaging_service_routing_action".equals(action)) {
            handleReceiveMessage(context, intent);
        } else if ("io.zalvitra.action.CANCEL_NOTIFICATION".equals(action)) {
            handleClickAction(context, intent);
        } else if ("io.zalvitra.action.PUSH_ACTION_CLICKED".equals(action)) {
            handleNotificationActionClicked(context, intent);
        } else if ("io.zalvitra.action.PUSH_CLICKED".equals(action)) {
            handlePushAction(context, intent);
        } else if ("io.zalvitra.action.PUSH_DELETED".equals(action)) {
            handleDeleteAction(context, intent);
        } else {
            AppUtils2.logWarning(LOG_TAG, context.getString(KeyNames.ZALVITRA_FIREBASE_RECEIVER_ON_RECEIVE_NOT_MATCHING_ACTION));
        }
    }

    /**
     * Either logs an FCM deleted-messages report or builds and posts one notification. The build
     * runs in a fixed order: id, channel, texts, tap and delete intents, icons, sound, sub text,
     * expanded style, action buttons, color, category, visibility and badge number. Most optional
     * steps are guarded, so a bad extra skips that step rather than the whole notification. Both
     * branches end by passing the extras to NotificationUtils.handleNotificationReceived.
     */
    private void handleReceiveMessage(Context context, Intent intent) {
        NotificationManagerCompat poster = NotificationManagerCompat.from(context);
        if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
            // -1 marks a missing total_deleted extra. Any other value, including 0, is logged as
            // the count, and no notification is posted on this branch.
            int totalDeleted = intent.getIntExtra("total_deleted", -1);
            if (totalDeleted == -1) {
                AppUtils2.logError(LOG_TAG, context.getString(KeyNames.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE_UNABLE_FCM, intent.toString()));
            } else {
                AppUtils2.logInfo(LOG_TAG, context.getString(KeyNames.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE_FCM_DELETE, String.valueOf(totalDeleted)));
            }
        } else {
            Bundle extras = intent.getExtras();
            AppUtils2.logInfo(LOG_TAG, context.getString(KeyNames.ZALVITRA_FIREBASE_RECEIVER_HANDLE_RECEIVE_MESSAGE, extras));
            new Bundle();

            // Notification id: explicit "n" value, else a hash of title and body, else -1
            int notificationId;
            if (extras != null) {
                if (!extras.containsKey("n")) {
                    // Example: title "Hi" with no body hashes "Hi" to 2337. Resending the same
                    // text therefore reuses the id and replaces the earlier notification instead
                    // of adding another.
                    notificationId = (extras.getString("title", "") + extras.getString("body", "")).hashCode();
                    AppUtils2.logDebug(NotificationUtils.TAG, "Message without notification id provided in the extras bundle received. Using a hash of the message: " + notificationId);
                } else {
                    try {
                        // getString returns null when "n" isn't a String, and parseInt throws
                        // NumberFormatException for that just as for "abc". Every such message
                        // gets id -1, so they replace one another.
                        notificationId = Integer.parseInt(extras.getString("n"));
                        AppUtils2.logDebug(NotificationUtils.TAG, "Using notification id provided in the message's extras bundle: " + notificationId);
                    } catch (NumberFormatException ex) {
                        AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, "Unable to parse notification id provided in the message's extras bundle. Using default notification id instead: -1", ex);
                        notificationId = -1;
                    }
                }
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Message without extras bundle received. Using default notification id: ");
                notificationId = -1;
            }

            // Created fresh for each message. It supplies the channel, icon and color defaults,
            // and its cache map is read and written directly further down.
            PushConfig pushConfig = new PushConfig(context);

            String channelId = null;
            if (extras != null) {
                // A pn_cid value that StringDecoder.isEmpty rejects is handled exactly like a
                // missing one.
                channelId = extras.getString("pn_cid", null);
                if (StringDecoder.isEmpty(channelId)) {
                    channelId = null;
                }
            }
            int sdkVersion = Build.VERSION.SDK_INT;
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A message-supplied channel is used only if it already exists. This code never
            // creates a channel under that id, so an unknown pn_cid falls back to the default
            // channel.
            if (channelId != null && notificationManager.getNotificationChannel(channelId) != null) {
                AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID, channelId));
            } else {
                if (channelId != null) {
                    AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID_IS_NULL, channelId));
                }
                // Falls back to the default channel, creating it when missing
                if (notificationManager.getNotificationChannel("default_notification_channel") == null) {
                    AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_GET_ON_CREATE_NOTIFICATION_CHANNEL_ID_DEFAULT_NOT_EXIST));
                    // Name, importance and description come from PushConfig, with fallbacks
                    // "General", 3 (IMPORTANCE_DEFAULT) and an empty description. The channel is
                    // only created when missing, so changed config values don't reach a channel
                    // that already exists.
                    NotificationChannel channel = new NotificationChannel("default_notification_channel",
                            pushConfig.getString2(pushConfig.context2.getString(KeyNames.KEY_VARIABLE_DEFAULT_NOTIFICATION_CHANNEL_NAME), "General"),
                            pushConfig.getInt(pushConfig.context2.getString(KeyNames.KEY_VARIABLE_PUSH_IMPORTANCE), 3));
                    channel.setDescription(pushConfig.getString2(pushConfig.context2.getString(KeyNames.KEY_VARIABLE_DEFAULT_NOTIFICATION_CHANNEL_DESCRIPTION), ""));
                    notificationManager.createNotificationChannel(channel);
                }
                channelId = "default_notification_channel";
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            // Auto-cancel removes the notification once its content intent is tapped.
            builder.setAutoCancel(true);
            if (extras != null) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Setting title for notification");
                // getString yields null for a missing key, so a message without title or body
                // posts with those fields empty. The title doubles as the ticker below.
                builder.setContentTitle(extras.getString("title"));
            }

            if (extras != null) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Setting content for notification");
                builder.setContentText(extras.getString("body"));
            }

            if (extras != null) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Setting ticker for notification");
                builder.setTicker(extras.getString("title"));
            }

            try {
                PendingIntent contentIntent;
                // Above R (API 31 and later) the tap opens the activities from
                // NotificationUtils.buildPushIntents directly, because the platform no longer lets
                // a notification tap start an activity through a broadcast receiver. Earlier
                // versions send PUSH_CLICKED, which onReceive routes to handlePushAction.
                // FLAG_IMMUTABLE is needed because API 31 requires every PendingIntent to state
                // its mutability.
                if (sdkVersion > Build.VERSION_CODES.R) {
                    Intent[] pushIntents = NotificationUtils.buildPushIntents(pushConfig, context, extras);
                    contentIntent = PendingIntent.getActivities(context, 0, pushIntents, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(contentIntent);
                } else {
                    contentIntent = NotificationUtils.buildBroadcastIntent(context, "io.zalvitra.action.PUSH_CLICKED", extras);
                    builder.setContentIntent(contentIntent);
                }
            } catch (Exception ex) {
                AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_CONTENT_INTENT_EXCEPTION), ex);
            }

            AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_DELETE_INTENT));

            try {
                // Dismissing the notification sends PUSH_DELETED back to this receiver, where
                // handleDeleteAction reports it.
                PendingIntent deleteIntent = NotificationUtils.buildBroadcastIntent(context, "io.zalvitra.action.PUSH_DELETED", extras);
                builder.setDeleteIntent(deleteIntent);
            } catch (Exception ex) {
                AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_DELETE_INTENT_EXCEPTION), ex);
            }

            // Per the log, a result of 0 means no small icon resource was found. The application's
            // icon is then used instead: it is read from ApplicationInfo and cached under the
            // application-icon key, so later messages skip the PackageManager lookup.
            int smallIcon = pushConfig.getIconResourceId(2);
            if (smallIcon == 0) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Small notification icon resource was not found. Will use the app icon when displaying notifications.");
                String iconKey = pushConfig.context2.getString(KeyNames.KEY_VARIABLE_APPLICATION_ICON);
                if (pushConfig.cache.containsKey(iconKey)) {
                    smallIcon = (Integer) pushConfig.cache.get(iconKey);
                } else {
                    String packageName = pushConfig.context2.getPackageName();
                    try {
                        smallIcon = pushConfig.context2.getPackageManager().getApplicationInfo(packageName, 0).icon;
                    } catch (PackageManager.NameNotFoundException ex) {
                        AppUtils2.logError(PushConfig.TAG, pushConfig.context2.getString(KeyNames.ZALVITRA_CONFIG_PROVIDER_GET_APPLICATION_ICON_RESOURCE_ID_EXCEPTION, packageName));
                        // The 0 is cached as well, so later messages don't repeat the failed
                        // lookup.
                        smallIcon = 0;
                    }
                    pushConfig.cache.put(iconKey, smallIcon);
                }
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Setting small icon for notification via resource id");
            }

            builder.setSmallIcon(smallIcon);

            try {
                // A URL in l_icon takes priority over the configured resource. Any load or decode
                // failure is caught below, and the notification still posts without a large icon.
                if (extras != null && extras.containsKey("l_icon")) {
                    AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_URL));
                    String largeIconUrl = extras.getString("l_icon");
                    Bitmap largeIcon = Sdk.INSTANCE.getImageLoader().loadBitmap(largeIconUrl);
                    builder.setLargeIcon(largeIcon);
                } else {
                    AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_RESOURCE));
                    int largeIconId = pushConfig.getIconResourceId(1);
                    if (largeIconId != 0) {
                        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), largeIconId);
                        builder.setLargeIcon(largeIcon);
                    } else {
                        AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_RESOURCE_NOT_FOUND));
                        AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_NO_SETTING));
                    }
                }
            } catch (Exception ex) {
                AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_EXCEPTION), ex);
                AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_LARGE_ICON_NO_SETTING));
            }

            // The value "d" turns on the default sound (setDefaults(1)); any other string is
            // parsed as a sound URI. On API 26 and later the channel's own sound applies, so these
            // calls matter only on older versions.
            if (extras != null && extras.containsKey("s")) {
                String sound = extras.getString("s");
                if (sound != null) {
                    if (sound.equals("d")) {
                        AppUtils2.logDebug(NotificationUtils.TAG, "Setting default sound for notification.");
                        builder.setDefaults(1);
                    } else {
                        AppUtils2.logDebug(NotificationUtils.TAG, "Setting sound for notification via uri.");
                        builder.setSound(Uri.parse(sound));
                    }
                }
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Sound key not present in notification extras. Not setting sound for notification.");
            }

            // A sub_txt key holding a non-String value reads as null and is skipped without a log
            // line.
            if (extras != null && extras.containsKey("sub_txt")) {
                String subText = extras.getString("sub_txt");
                if (subText != null) {
                    AppUtils2.logDebug(NotificationUtils.TAG, "Setting summary text for notification");
                    builder.setSubText(subText);
                }
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Summary text not present in notification extras. Not setting summary text for notification.");
            }

            // An expanded style is set only when both b_title and b_body are present. img_url
            // selects a big picture. b_l_icon without img_url selects a picture style that carries
            // only the big large icon. Anything else, or any failed download, falls back to the
            // BigTextStyle below.
            if (extras != null && extras.containsKey("b_title") && extras.containsKey("b_body")) {
                AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SET_STYLE));
                NotificationCompat.Style style = null;
                if (extras.containsKey("img_url")) {
                    AppUtils2.logDebug(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_PICTURE));
                    if (extras.containsKey("img_url")) {
                        String imageUrl = extras.getString("img_url");
                        if (!StringDecoder.isEmpty(imageUrl)) {
                            Bitmap bitmap = Sdk.INSTANCE.getImageLoader().loadBitmap(imageUrl);
                            if (bitmap != null) {
                                try {
                                    // Wide images are scaled to 192dp high, at most twice that (or the screen width) wide
                                    if (bitmap.getWidth() > bitmap.getHeight()) {
                                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        windowManager.getDefaultDisplay().getMetrics(metrics);
                                        // Example: densityDpi 480 gives height 480*192/160 = 576
                                        // px and doubleHeight 1152. On a 1080 px wide screen the
                                        // width is capped to 1080, so the bitmap becomes 1080x576
                                        // whatever its original aspect. Multiplying before
                                        // dividing keeps integer precision.
                                        int height = Math.abs(metrics.densityDpi * 192 / 160);
                                        int doubleHeight = height * 2;
                                        int widthPixels = metrics.widthPixels;
                                        int width = doubleHeight > widthPixels ? widthPixels : doubleHeight;
                                        try {
                                            // If scaling throws, the unscaled download is kept and
                                            // still shown.
                                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                        } catch (Exception ex) {
                                            AppUtils2.logError(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_SCALE, ex.toString()));
                                        }
                                    }
                                    if (bitmap == null) {
                                        AppUtils2.logInfo(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_DOWNLOAD));
                                    } else {
                                        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                                        pictureStyle.bigPicture(bitmap);
                                        // With b_l_icon, the expanded view swaps in that bitmap as
                                        // its large icon. Passing null hides the collapsed large
                                        // icon while the notification is expanded.
                                        if (extras.containsKey("b_l_icon")) {
                                            pictureStyle.bigLargeIcon(Sdk.INSTANCE.getImageLoader().loadBitmap(extras.getString("b_l_icon")));
                                        } else {
                                            pictureStyle.bigLargeIcon(null);
                                        }
                                        // NotificationParser.populateNotification fills the
                                        // style's remaining fields from the same extras before the
                                        // style is kept.
                                        NotificationParser.populateNotification(pictureStyle, extras);
                                        style = pictureStyle;
                                    }
                                } catch (Exception ex) {
                                    AppUtils2.logError(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_EXCEPTION, ex.toString()));
                                }
                            } else {
                                AppUtils2.logDebug(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_PICTURE_NOTIFICATION_STYLE_FAILED_IMAGE_URL, imageUrl));
                            }
                        }
                    }
                } else if (extras.containsKey("b_l_icon") && !extras.containsKey("img_url")) {
                    AppUtils2.logDebug(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_PICTURE));
                    if (extras.containsKey("b_l_icon")) {
                        String iconUrl = extras.getString("b_l_icon");
                        if (!StringDecoder.isEmpty(iconUrl)) {
                            Bitmap bitmap = Sdk.INSTANCE.getImageLoader().loadBitmap(iconUrl);
                            if (bitmap != null) {
                                try {
                                    if (bitmap.getWidth() > bitmap.getHeight()) {
                                        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                                        DisplayMetrics metrics = new DisplayMetrics();
                                        windowManager.getDefaultDisplay().getMetrics(metrics);
                                        int height = Math.abs(metrics.densityDpi * 192 / 160);
                                        int doubleHeight = height * 2;
                                        int widthPixels = metrics.widthPixels;
                                        int width = doubleHeight > widthPixels ? widthPixels : doubleHeight;
                                        try {
                                            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                                        } catch (Exception ex) {
                                            AppUtils2.logError(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_SCALE, ex.toString()));
                                        }
                                    }
                                    if (bitmap == null) {
                                        AppUtils2.logInfo(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_DOWNLOAD));
                                    } else {
                                        NotificationCompat.BigPictureStyle pictureStyle = new NotificationCompat.BigPictureStyle();
                                        pictureStyle.bigLargeIcon(bitmap);
                                        NotificationParser.populateNotification(pictureStyle, extras);
                                        style = pictureStyle;
                                    }
                                } catch (Exception ex) {
                                    AppUtils2.logError(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_EXCEPTION, ex.toString()));
                                }
                            } else {
                                AppUtils2.logDebug(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_LARGE_ICON_NOTIFICATION_STYLE_FAILED_IMAGE_URL, iconUrl));
                            }
                        }
                    }
                }

                // Reached when no picture style was built, including after failed downloads or
                // exceptions. Both keys were checked above, so the null branches only matter for
                // non-String values.
                if (style == null) {
                    AppUtils2.logDebug(NotificationParser.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_STYLE_FACTORY_GET_BIG_NOTIFICATION_STYLE_TEXT));
                    NotificationCompat.BigTextStyle textStyle = new NotificationCompat.BigTextStyle();
                    style = textStyle;
                    String bigBody;
                    if (extras.containsKey("b_body")) {
                        bigBody = extras.getString("b_body");
                    } else {
                        bigBody = null;
                    }
                    String bigTitle;
                    if (extras.containsKey("b_title")) {
                        bigTitle = extras.getString("b_title");
                    } else {
                        bigTitle = null;
                    }
                    if (bigBody != null) {
                        textStyle.bigText(bigBody);
                    }
                    if (bigTitle != null) {
                        textStyle.setBigContentTitle(bigTitle);
                    }
                }

                builder.setStyle(style);
            }

            try {
                if (extras == null) {
                    AppUtils2.logWarning(NotificationActionUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_ACTION_UTILS_EXTRA_IS_NULL));
                } else {
                    int actionIndex = 0;

                    // Buttons are read by consecutive index starting at 0. The loop stops at the
                    // first index whose pa_type_tp value is empty, so with indices 0 and 2 but no
                    // 1 only button 0 is added. An exception from addAction ends the loop, and
                    // buttons already added are kept.
                    for(String actionType = NotificationActionUtils.getActionValue(actionIndex, extras, "pa_type_tp"); !StringDecoder.isEmpty(actionType); actionType = NotificationActionUtils.getActionValue(actionIndex, extras, "pa_type_tp")) {
                        NotificationActionUtils.addAction(context, builder, extras, actionIndex);
                        ++actionIndex;
                    }
                }
            } catch (Exception ex) {
                AppUtils2.logErrorWithThrowable(NotificationActionUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_ACTION_UTILS_EXCEPTION), ex);
            }

            int accentColor;
            if (extras != null && extras.containsKey("ac_color")) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Using accent color for notification from extras bundle");
                try {
                    // A parseable value such as "#FF0000" is used as is. An unparseable one falls
                    // back to the configured default via pushConfig.getInt with 0.
                    accentColor = Color.parseColor(extras.getString("ac_color"));
                } catch (Exception ex) {
                    AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, "Unable to parse accent color from extras bundle. Using default accent color instead.", ex);
                    accentColor = pushConfig.getInt(pushConfig.context2.getString(KeyNames.KEY_VARIABLE_DEFAULT_NOTIFICATION_ACCENT_COLOR), 0);
                }
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Using default accent color for notification");
                // Default color is looked up in the cache, then the stored preferences, then the color resources
                String colorKey = pushConfig.context2.getString(KeyNames.KEY_VARIABLE_DEFAULT_NOTIFICATION_ACCENT_COLOR);
                Integer defaultColor;
                if (pushConfig.cache.containsKey(colorKey)) {
                    defaultColor = (Integer) pushConfig.cache.get(colorKey);
                } else if (pushConfig.store.prefs.contains(colorKey)) {
                    // A value found in preferences is copied into the cache, so later messages
                    // skip the preferences read.
                    defaultColor = pushConfig.store.prefs.getInt(colorKey, 0);
                    pushConfig.cache.put(colorKey, defaultColor);
                    AppUtils2.logDebug(ConfigProvider.TAG, pushConfig.context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_CONTAINS, colorKey, String.valueOf(defaultColor)));
                } else {
                    defaultColor = null;
                    if (colorKey != null) {
                        try {
                            // The key string itself is looked up as a color resource name in the
                            // app package. An identifier of 0 means no such resource exists.
                            int identifier = pushConfig.context.getResources()
                                    .getIdentifier(colorKey, pushConfig.context.getString(KeyNames.DEF_TYPE_COLOR), pushConfig.context.getPackageName());
                            if (identifier != 0) {
                                defaultColor = pushConfig.context.getResources().getColor(identifier);
                            } else {
                                AppUtils2.logDebug(ConfigProvider.TAG, pushConfig.context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_COLOR_RESOURCE_VALUE, colorKey));
                            }
                        } catch (Exception ex) {
                            AppUtils2.logError(ConfigProvider.TAG, pushConfig.context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_READ_COLOR_RESOURCE_VALUE_EXCEPTION, colorKey, ex.toString()));
                            defaultColor = null;
                        }
                    }
                    if (defaultColor != null) {
                        pushConfig.cache.put(colorKey, defaultColor);
                        AppUtils2.logDebug(ConfigProvider.TAG, pushConfig.context.getString(KeyNames.TEMPORARY_CONFIG_PROVIDER_GET_VALUE_DEFAULT, colorKey, String.valueOf(defaultColor)));
                    }
                }
                if (defaultColor != null) {
                    AppUtils2.logDebug(PushConfig.TAG, pushConfig.context2.getString(KeyNames.ZALVITRA_CONFIG_PROVIDER_GET_DEFAULT_NOTIFICATION_ACCENT_COLOR));
                    accentColor = defaultColor;
                } else {
                    // None of the three sources had a value, so pushConfig.getInt with default 0
                    // gives the final color.
                    accentColor = pushConfig.getInt(pushConfig.context2.getString(KeyNames.KEY_VARIABLE_DEFAULT_NOTIFICATION_ACCENT_COLOR), 0);
                }
            }
            builder.setColor(accentColor);
            if (extras != null && extras.containsKey("p_ct")) {
                AppUtils2.logDebug(NotificationUtils.TAG, "Setting category for notification");
                // p_ct is passed through as the category string without any check.
                builder.setCategory(extras.getString("p_ct"));
            } else {
                AppUtils2.logDebug(NotificationUtils.TAG, "Category not present in notification extras. Not setting category for notification.");
            }

            if (extras != null && extras.containsKey("p_vs")) {
                try {
                    int visibility = Integer.parseInt(extras.getString("p_vs"));
                    boolean validVisibility;
                    // Only -1, 0 and 1 (VISIBILITY_SECRET, PRIVATE and PUBLIC) are accepted. For
                    // example, "2" is logged and ignored, and "x" throws and is logged; both leave
                    // the default visibility.
                    switch(visibility) {
                        case -1:
                        case 0:
                        case 1:
                            validVisibility = true;
                            break;
                        default:
                            validVisibility = false;
                    }

                    if (validVisibility) {
                        AppUtils2.logDebug(NotificationUtils.TAG, "Setting visibility for notification");
                        builder.setVisibility(visibility);
                    } else {
                        AppUtils2.logError(NotificationUtils.TAG, "Received invalid notification visibility " + visibility);
                    }
                } catch (Exception ex) {
                    AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, "Failed to parse visibility from notificationExtras", ex);
                }
            }

            if (extras != null) {
                String badgeCount = extras.getString("pn_bc", null);
                // pn_bc "5" sets the number to 5. A non-numeric value is logged and the number
                // stays unset.
                if (!StringDecoder.isEmpty(badgeCount)) {
                    try {
                        builder.setNumber(Integer.parseInt(badgeCount));
                    } catch (NumberFormatException ex) {
                        AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, "Caught exception while setting number on notification.", ex);
                    }
                }
            }

            // Build and notify sit outside any try, so an exception here leaves onReceive and
            // skips handleNotificationReceived.
            Notification notification = builder.build();
            // The fixed tag pairs with notificationId. handleClickAction cancels with the same
            // tag, so a change to one must be made in both.
            poster.notify("push_notification_tag", notificationId, notification);
        }
        try {
            // Runs for deleted-messages reports as well as displayed messages and receives the raw
            // intent extras. Its errors are only logged.
            NotificationUtils.handleNotificationReceived(context, intent.getExtras());
        } catch (Exception ex) {
            AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_RECEIVED_EXCEPTION), ex);
        }

    }

    /**
     * Does nothing without an nid extra. Otherwise it cancels the notification under the shared
     * tag, and an nid that isn't an int reads as -1.
     */
    private void handleClickAction(Context context, Intent intent) {
        try {
            if (intent.hasExtra("nid")) {
                int notificationId = intent.getIntExtra("nid", -1);
                AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_HANDLE_CANCEL_NOTIFICATION_ACTION, String.valueOf(notificationId)));
                ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel("push_notification_tag", notificationId);
            }
        } catch (Exception ex) {
            AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_HANDLE_CANCEL_NOTIFICATION_ACTION_EXCEPTION), ex);
        }
    }

    /**
     * Handles action-button taps. pa_uri and pa_open dismiss the notification and rebroadcast the
     * intent as opened, pa_none only dismisses, and other types are logged. Every non-empty type
     * calls PushManager.logNotificationActionClicked before branching.
     */
    private void handleNotificationActionClicked(Context context, Intent intent) {
        try {
            String actionType = intent.getStringExtra("push_action_type");
            if (StringDecoder.isEmpty(actionType)) {
                AppUtils2.logWarning(NotificationActionUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_ACTION_TYPE_IS_NULL));
            } else {
                int notificationId = intent.getIntExtra("nid", -1);
                intent.getStringExtra("cid");
                intent.getStringExtra("push_action_id");
                PushManager.logNotificationActionClicked();
                if (actionType.equals("pa_uri") || actionType.equals("pa_open")) {
                    NotificationUtils.dismissNotification(context, notificationId);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        // CLOSE_SYSTEM_DIALOGS collapses the notification shade. It is sent only
                        // below API 31 (S), where the platform still accepts it from apps.
                        context.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                    }
                    // For pa_uri the action URI is copied into deep_link, and the webview flag
                    // into push_use_webview when present. Otherwise deep_link is removed, so a
                    // value from the incoming intent isn't passed on.
                    if (actionType.equals("pa_uri") && intent.getExtras().containsKey("push_action_uri")) {
                        String extraValue = intent.getStringExtra("push_action_uri");
                        intent.putExtra("deep_link",extraValue);
                        if (intent.getExtras().containsKey("push_action_use_webview")) {
                            extraValue = intent.getStringExtra("push_action_use_webview");
                            intent.putExtra("push_use_webview",extraValue);
                        }
                    } else {
                        intent.removeExtra("deep_link");
                    }

                    AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_SEND_NOTIFICATION_OPENED_BROADCAST));
                    // From here actionType holds the broadcast action string, not the button type.
                    actionType = ".intent.PUSH_NOTIFICATION_OPENED";
                    Bundle extras = intent.getExtras();
                    NotificationUtils.sendNotificationBroadcast(context, actionType, extras);
                } else if (actionType.equals("pa_none")) {
                    NotificationUtils.dismissNotification(context, notificationId);
                } else {
                    AppUtils2.logWarning(NotificationActionUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_UNKNOWN_ACTION));
                }
            }
        } catch (Exception ex) {
            AppUtils2.logErrorWithThrowable(NotificationActionUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_ACTION_UTILS_HANDLE_NOTIFICATION_ACTION_CLICKED_EXCEPTION), ex);
        }
    }

    /**
     * Runs when the user dismisses a notification. Sdk.INSTANCE is told first, then the extras are
     * rebroadcast; a failure in the first step is logged and skips the broadcast.
     */
    private void handleDeleteAction(Context context, Intent intent) {
        try {
            AppUtils2.logDebug(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_DELETED));
            Sdk.INSTANCE.onNotificationDeleted(intent);
            String broadcastAction = ".intent.PUSH_NOTIFICATION_DELETED";
            Bundle extras = intent.getExtras();
            NotificationUtils.sendNotificationBroadcast(context, broadcastAction, extras);
        } catch (Exception ex) {
            AppUtils2.logErrorWithThrowable(NotificationUtils.TAG, context.getString(KeyNames.ZALVITRA_NOTIFICATION_UTILS_HANDLE_NOTIFICATION_DELETED_EXCEPTION), ex);
        }
    }

    /**
     * Reached from the PUSH_CLICKED content intent used below API 31. All click handling lives in
     * NotificationUtils.handlePushClicked, and its exceptions are not caught here.
     */
    private void handlePushAction(Context context, Intent intent) {
        NotificationUtils.handlePushClicked(context, intent);
    }
}
