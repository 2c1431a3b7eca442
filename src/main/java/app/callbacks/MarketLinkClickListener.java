package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;

public final class MarketLinkClickListener implements View.OnClickListener {

    public final int kind;

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                String packageName = activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                // The DEFAULT category lets activities that accept implicit intents receive the
                // link. startActivity throws ActivityNotFoundException when nothing handles market
                // URIs.
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
                return;
            default:
                Intrinsics.checkNotNullParameter(activity, "this$0");
                packageName = activity.getPackageName();
                Intrinsics.checkNotNullExpressionValue(packageName, "packageName");
                intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
                return;
        }
    }

    public MarketLinkClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
