/*
 * Handles taps in a ShareDialogFragment, with kind fixed at construction. Kinds 0 to 2 build a
 * share web address from the fragment's shareText and shareLink and open it with an ACTION_VIEW
 * intent. Kind 3 opens an SMS composer whose body is the item's title followed by the link. Every
 * other kind dismisses the dialog. Each intent is started through the fragment with
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.shorts.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.data.vo.ShortsDetailVO;
import com.dortador.wipoint.data.vo.ShrtfCtenDtl;

import app.analytics.AnalyticsLogger;

public final class ShareClickListener implements View.OnClickListener {
    public final ShareDialogFragment fragment;
    public final int kind;

    public ShareClickListener(ShareDialogFragment shareDialogFragment, int i) {
        this.kind = i;
        this.fragment = shareDialogFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        ShareDialogFragment shareDialogFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = ShareDialogFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                // Text and link are joined with a single space and appended without encoding, so
                // Uri.parse receives them exactly as stored.
                String str = "http://line.me/R/msg/text/?" + shareDialogFragment.shareText + " " + shareDialogFragment.shareLink;
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareDialogFragment.startActivity(intent);
                return;
            case 1:
                int i3 = ShareDialogFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                // The link appears twice: once in the body after the text, and once as the route
                // parameter.
                String str2 = "http://band.us/plugin/share?body=" + shareDialogFragment.shareText + " " + shareDialogFragment.shareLink + "&route=" + shareDialogFragment.shareLink;
                Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareDialogFragment.startActivity(intent2);
                return;
            case 2:
                int i4 = ShareDialogFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                // Same pattern as the previous kinds, with the text and link placed together in
                // the u parameter.
                String str3 = "https://www.facebook.com/sharer/sharer.php?u=" + shareDialogFragment.shareText + " " + shareDialogFragment.shareLink;
                Intent intent3 = new Intent("android.intent.action.VIEW", Uri.parse(str3));
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareDialogFragment.startActivity(intent3);
                return;
            case 3:
                int i5 = ShareDialogFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                // An smsto: URI with no number leaves the choice of recipient to the user in the
                // messaging app.
                Intent intent4 = new Intent("android.intent.action.SENDTO");
                intent4.setData(Uri.parse("smsto:"));
                StringBuilder sb = new StringBuilder();
                ShortsDetailVO.Data.CtenList ctenList = shareDialogFragment.ctenItem;
                ShrtfCtenDtl shrtfCtenDtl = ctenList != null ? ctenList.getShrtfCtenDtl() : null;
                // The title comes from ctenItem's detail through AnalyticsLogger.toText. Null is
                // passed when the item or its detail is missing, and a single space separates the
                // title from the link.
                intent4.putExtra("sms_body", sb.append(AnalyticsLogger.toText(shrtfCtenDtl != null ? shrtfCtenDtl.getCtenSj() : null)).append(' ').append(shareDialogFragment.shareLink).toString());
                intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareDialogFragment.startActivity(intent4);
                return;
            default:
                int i6 = ShareDialogFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(shareDialogFragment, "this$0");
                // Any kind outside 0 to 3 simply closes the dialog.
                shareDialogFragment.dismiss();
                return;
        }
    }
}
