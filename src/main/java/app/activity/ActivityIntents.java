/*
 * Both helpers ask the package manager, so their answers follow the installed manifest.
 */
package app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** The intents a push opens: the app's launcher screen, and whether a named activity is declared. */
public final class ActivityIntents {
    private ActivityIntents() {}

    public static Intent mainActivityIntent(Context context, Bundle extras) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setFlags replaces the launch intent's own flags with NEW_TASK alone, which starting from
        // a non-activity context needs.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    public static boolean isRegistered(Context context, String className) {
        // Non-null only when the package declares an activity of that class name.
        return new Intent().setClassName(context, className).resolveActivity(context.getPackageManager()) != null;
    }
}
