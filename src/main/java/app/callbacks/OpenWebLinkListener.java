/*
 * Opens a product page in SubWebActivity from the barcode screen, building the URL from a page
 * path and the item number held in the shared reference. Link kinds 0 and 1 build a tab2 URL from
 * page path 2, while any other kind uses page path 1 without a tab parameter.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.BarcodeScanActivity;
import com.dortador.wipoint.activity.SubWebActivity;

import kotlin.jvm.internal.Ref;
import app.util.RandomUtils;

/**
 * The link kind picks which URL form is built when the view is clicked.
 */
public final class OpenWebLinkListener implements View.OnClickListener {

    public final int linkKind;
    public final BarcodeScanActivity activity;
    /**
     * A mutable holder read at click time, so the URL uses the value stored in it when the click
     * happens, not at construction.
     */
    public final Ref.ObjectRef<String> item;

    public OpenWebLinkListener(BarcodeScanActivity barcodeScanActivity, Ref.ObjectRef<String> linkTarget, int linkKind) {
        this.linkKind = linkKind;
        this.activity = barcodeScanActivity;
        this.item = linkTarget;
    }

    /**
     * Kinds 0 and 1 run identical code.
     */
    @Override
    public final void onClick(View view) {
        switch (linkKind) {
            case 0: {
                BarcodeScanActivity activity = this.activity;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Ref.ObjectRef<String> item = this.item;
                Intrinsics.checkNotNullParameter(item, "$text");
                // item.element is the scanned or typed code and is inserted unencoded. For value "123" the URL
                // ends "?tab=tab2&pdNo=123&route=02&isApp=Y".
                String itemNumber = item.element;
                String deviceCode = app.util.RandomUtils.getPagePath(2);
                String path = new StringBuilder().append(deviceCode).append("?tab=tab2&pdNo=").append(itemNumber).append("&route=02&isApp=Y").toString();
                try {
                    // Start failures are caught and their message printed to standard output, so a
                    // click never throws from here.
                    Intent intent = new Intent(activity, SubWebActivity.class);
                    intent.putExtra("INTENT_URL_LINK", path);
                    // FLAG_ACTIVITY_NEW_TASK starts the web activity as a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    // Passing 0 and 0 disables the open and close transition animations.
                    activity.overridePendingTransition(0, 0);
                } catch (Exception exception) {
                    exception.getMessage();
                    String message = exception.getMessage();
                    String message2 = message;
                    System.out.print((Object) message2);
                }
                return;
            }
            case 1: {
                BarcodeScanActivity activity2 = this.activity;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                Ref.ObjectRef<String> item2 = this.item;
                Intrinsics.checkNotNullParameter(item2, "$text");
                String itemNumber2 = item2.element;
                String deviceCode2 = app.util.RandomUtils.getPagePath(2);
                String path2 = new StringBuilder().append(deviceCode2).append("?tab=tab2&pdNo=").append(itemNumber2).append("&route=02&isApp=Y").toString();
                try {
                    Intent intent2 = new Intent(activity2, SubWebActivity.class);
                    intent2.putExtra("INTENT_URL_LINK", path2);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity2.startActivity(intent2);
                    activity2.overridePendingTransition(0, 0);
                } catch (Exception exception) {
                    exception.getMessage();
                    String message3 = exception.getMessage();
                    String message4 = message3;
                    System.out.print((Object) message4);
                }
                return;
            }
            // Any kind other than 0 or 1 uses page path 1, and "?pdNo=" follows directly with no
            // tab; item "123" gives a URL ending "?pdNo=123&route=02&isApp=Y".
            default: {
                BarcodeScanActivity activity3 = this.activity;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                Ref.ObjectRef<String> item3 = this.item;
                Intrinsics.checkNotNullParameter(item3, "$text");
                String itemNumber3 = item3.element;
                String deviceCode3 = app.util.RandomUtils.getPagePath(1);
                String path3 = new StringBuilder().append(deviceCode3).append("?pdNo=").append(itemNumber3).append("&route=02&isApp=Y").toString();
                try {
                    Intent intent3 = new Intent(activity3, SubWebActivity.class);
                    intent3.putExtra("INTENT_URL_LINK", path3);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity3.startActivity(intent3);
                    activity3.overridePendingTransition(0, 0);
                } catch (Exception exception) {
                    exception.getMessage();
                    String message5 = exception.getMessage();
                    String message6 = message5;
                    System.out.print((Object) message6);
                }
                return;
            }
        }
    }
}
