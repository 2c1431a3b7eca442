package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;
import com.dortador.wipoint.activity.MainActivity;

public final class MarketLinkClickListener implements View.OnClickListener {

    public final int kind;

    public final MainActivity activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                p2_2.k("this$0", activity);
                // The package name comes from the running app, so the link always points at the
                // app's own listing.
                String packageName = activity.getPackageName();
                p2_2.j("packageName", packageName);
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName));
                intent.addCategory("android.intent.category.DEFAULT");
                activity.startActivity(intent);
                return;
            default:
                p2_2.k("this$0", activity);
                packageName = activity.getPackageName();
                p2_2.j("packageName", packageName);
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
