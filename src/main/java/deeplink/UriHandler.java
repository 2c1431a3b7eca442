/*
 * Launches content for a payload whose extras may hold deep_link and url_link. A handler built
 * from a Uri is routed by execute using those keys. A non-empty deep_link starts an ACTION_VIEW
 * intent, possibly behind a main or custom activity chosen by buildStartIntents. A lone url_link
 * opens a custom tab, and anything else starts a view intent from createViewIntent. A handler
 * built from a received Intent skips the Uri checks and starts the single intent chosen by
 * buildStartIntent; both builders read PushConfig to choose that activity.
 */
package deeplink;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;

import app.activity.ActivityIntents;
import common.StringDecoder;
import app.core.ReplyModeResolver;
import app.push.KeyNames;
import app.config.PushConfig;
import app.util.AppUtils2;

import java.util.List;

/**
 * Opens a {@link Uri} or a received {@link Intent}: as a deep link, in a custom tab or with an
 * {@link Intent#ACTION_VIEW} intent.
 */
public final class UriHandler {

    public static final String TAG = AppUtils2.buildLogTag(UriHandler.class);

    /**
     * Comes from the received intent, where it may be null, or from the given bundle; the Uri path
     * of execute reads it without a null check, so that path needs it non-null.
     */
    public final Bundle extras;
    /**
     * Set only by the Intent constructor; execute uses it to choose between the received intent
     * and the Uri.
     */
    public boolean fromIntent = false;
    public Intent intent;
    public Uri uri;

    public UriHandler(Intent intent) {
        this.fromIntent = true;
        this.intent = intent;
        this.extras = intent.getExtras();
    }


    public UriHandler(Uri uri, Bundle bundle) {
        this.uri = uri;
        extras = bundle;
    }

    /**
     * Builds the ACTION_VIEW intent used by both Uri branches of execute; a null bundle simply
     * leaves extras off.
     */
    public static Intent createViewIntent(Context context, Uri uri, Bundle bundle) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        // When several activities can handle the uri, prefer the one of this app.
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> resolveInfoList = pm.queryIntentActivities(intent, 0);
        // With zero or one matching activity the intent stays unpinned and the system decides;
        // otherwise the first match with this app's package is pinned and the loop stops, and if
        // none matches the intent also stays unpinned.
        if (resolveInfoList.size() > 1) {
            for (ResolveInfo resolveInfo : resolveInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                if (packageName.equals(context.getPackageName())) {
                    AppUtils2.logDebug(TAG, context.getString(KeyNames.URI_ACTION_DEEP_LINK, packageName));
                    intent.setPackage(packageName);
                    break;
                }
            }
        }
        return intent;
    }

    public final void execute(Context context) {
        Uri localUri;
        boolean isEmptyOrFileScheme;

        // Uri mode: the scheme check runs first, so file and scheme-less URIs are dropped before
        // any extras are read.
        if (!fromIntent) {
            localUri = uri;
            // A null uri is only logged and not counted as rejected, so execution carries on with
            // localUri null.
            if (localUri == null) {
                AppUtils2.logInfo(TAG, "Null Uri received.");
                isEmptyOrFileScheme = false;
            } else {
                String scheme = localUri.getScheme();
                isEmptyOrFileScheme = StringDecoder.isNullOrEmpty(scheme)
                        || scheme.equals("file");
            }
            if (isEmptyOrFileScheme) {
                AppUtils2.logDebug(TAG, context.getString(KeyNames.URI_ACTION_EXECUTE_SCHEME_IS_FILE, localUri));
                return;
            }
            AppUtils2.logDebug(TAG, context.getString(KeyNames.URI_ACTION_EXECUTE, ReplyModeResolver.describe(1)
                    , String.valueOf(localUri), String.valueOf(extras)));

            String deepLink = extras.getString("deep_link");
            String urlLink = extras.getString("url_link");
            if (deepLink == null || deepLink.isEmpty()) {
                // Reaching here means deep_link is null or empty. The view intent is used when
                // deep_link is the empty string or url_link is missing or empty; only an absent
                // deep_link with a non-empty url_link goes to the custom tab. Example: no
                // deep_link and url_link set gives the tab, while deep_link "" with url_link set
                // gives the view intent.
                if (deepLink != null || urlLink == null || urlLink.isEmpty()) {
                    Intent intent = createViewIntent(context, localUri, extras);
                    // Android requires NEW_TASK when the context is not an Activity; CLEAR_TOP
                    // with SINGLE_TOP reuses a running instance of the target instead of stacking
                    // a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // Checking resolution first turns a missing handler into a logged warning
                    // instead of an ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        AppUtils2.logWarning(TAG, context.getString(KeyNames.URI_ACTION_ACTIVITY_NOT_FOUND, String.valueOf(localUri)));
                    }
                } else if (ReplyModeResolver.matches(1, 1)) {
                    try {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();

                        // The payload extras travel on the tab intent, and NEW_TASK again allows
                        // launching from a non-Activity context; launchUrl throws
                        // ActivityNotFoundException when nothing can show the tab, which is caught
                        // and logged below.
                        customTabsIntent.intent.putExtras(extras);
                        customTabsIntent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        customTabsIntent.launchUrl(context, localUri);

                    } catch (ActivityNotFoundException e) {
                        String errorMessage = context.getString(KeyNames.URI_ACTION_BROWSER_NOT_FOUND, localUri);
                        AppUtils2.logWarningWithException(TAG, errorMessage, e);
                    }
                }
            } else if (ReplyModeResolver.matches(1, 1)) {
                PushConfig config = new PushConfig(context);

                try {
                    // The view intent is built first and passed in so that buildStartIntents can
                    // put it last in the array.
                    Intent intent = createViewIntent(context, localUri, extras);
                    Intent[] startIntents = buildStartIntents(context, extras, intent, config);
                    // startActivities launches the array as one back stack, so the final intent
                    // ends up in front.
                    context.startActivities(startIntents);
                } catch (ActivityNotFoundException e) {
                    String errorMessage = context.getString(KeyNames.URI_ACTION_ACTIVITY_NOT_FOUND, String.valueOf(localUri));
                    AppUtils2.logWarningWithException(TAG, errorMessage, e);
                }

            }
        } else if (ReplyModeResolver.matches(1, 1)) {
            PushConfig config = new PushConfig(context);

            try {
                context.startActivity(buildStartIntent(context, extras, intent, config));
            } catch (ActivityNotFoundException e) {
                String errorMessage = context.getString(KeyNames.URI_ACTION_ACTIVITY_NOT_FOUND_2);
                AppUtils2.logWarningWithException(TAG, errorMessage, e);
            }

        }
    }


    /**
     * Decides whether an activity is started beneath the view intent m. The link keys are read
     * from the extras field, not from the bundle parameter; the bundle is what the main or custom
     * activity receives.
     */
    public final Intent[] buildStartIntents(Context context, Bundle bundle, Intent m, PushConfig config) {
        String turl = extras.getString("deep_link");
        String urlLink = extras.getString("url_link");

        Intent[] intentArray;
        Intent intent;

        // Outcomes: move disabled, an unregistered class, or a registered class while a link is
        // present all give null; an empty class name gives the main activity; a registered class
        // with no links gives an explicit intent for it.
        if (config.isMoveActivityEnabled()) {
            String activityCustomName = config.getString2(config.context.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), "");
            if (StringDecoder.isNullOrEmpty(activityCustomName)) {
                AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_START_MAIN_ACTIVITY));
                intent = ActivityIntents.mainActivityIntent(context, bundle);
            } else if (ActivityIntents.isRegistered(context, activityCustomName)) {
                // When called from execute, deep_link is always non-empty, so this test fails
                // there and a registered custom class also gives null.
                if (TextUtils.isEmpty(turl) && TextUtils.isEmpty(urlLink)) {
                    AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_START_CUSTOM_ACTIVITY, activityCustomName));
                    intent = new Intent()
                            .setClassName(context, activityCustomName)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(bundle);
                } else {
                    intent = null;
                }
            } else {
                AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_UNREGISTERED_ACTIVITY, activityCustomName));
                intent = null;
            }
        } else {
            AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_SETTING_ACTIVITY_MOVE_DISABLE));
            intent = null;
        }

        // With no preceding activity, setFlags leaves NEW_TASK as m's only flag and m is launched
        // alone; otherwise m goes second so that it lands above intent.
        if (intent == null) {
            m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentArray = new Intent[]{m};
        } else {
            intentArray = new Intent[]{intent, m};


        }

        return intentArray;
    }

    /**
     * Makes the same decision as buildStartIntents but returns one intent to start in place of m,
     * and accepts null extras and a null bundle.
     */
    public final Intent buildStartIntent(Context context, Bundle bundle, Intent m, PushConfig config) {
        String turl = extras != null ? extras.getString("deep_link") : null;
        String urlLink = extras != null ? extras.getString("url_link") : null;

        Intent startIntent;
        Intent intent;

        if (config.isMoveActivityEnabled()) {
            String activityCustomName = config.getString2(config.context.getString(KeyNames.KEY_VARIABLE_PUSH_MOVE_ACTIVITY_CLASS_NAME), "");
            if (StringDecoder.isNullOrEmpty(activityCustomName)) {
                AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_START_MAIN_ACTIVITY));
                intent = ActivityIntents.mainActivityIntent(context, bundle);
            } else if (ActivityIntents.isRegistered(context, activityCustomName)) {
                if (TextUtils.isEmpty(turl) && TextUtils.isEmpty(urlLink)) {
                    AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_START_CUSTOM_ACTIVITY, activityCustomName));
                    intent = new Intent()
                            .setClassName(context, activityCustomName)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtras(bundle != null ? bundle : new Bundle());
                } else {
                    intent = null;
                }
            } else {
                AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_UNREGISTERED_ACTIVITY, activityCustomName));
                intent = null;
            }
        } else {
            AppUtils2.logInfo(TAG, context.getString(KeyNames.URI_ACTION_SETTING_ACTIVITY_MOVE_DISABLE));
            intent = null;
        }

        // A chosen main or custom activity replaces m outright, and m is then never started;
        // otherwise setFlags overwrites the received intent's flags with NEW_TASK alone, so any
        // flags it carried are lost.
        if (intent == null) {
            m.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startIntent = m;
        } else {
            startIntent = intent;


        }

        return startIntent;
    }

}
