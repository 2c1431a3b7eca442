/*
 * Handles clicks on a DownloadBanner and picks the action by the mode fixed at construction. Modes
 * 0 and 1 both call the banner's a(); every other mode hides the banner.
 */
package app.banner;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import com.navercorp.nid.oauth.view.DownloadBanner;

public final class BannerClickListener implements View.OnClickListener {

    /**
     * Only 0 and 1 are matched explicitly, so any other value, including a negative one, takes the
     * hiding branch.
     */
    public final int mode;
    public final DownloadBanner banner;

    public BannerClickListener(DownloadBanner banner, int mode) {
        this.mode = mode;
        this.banner = banner;
    }

    @Override
    public final void onClick(View v) {
        int requestCode;
        switch (this.mode) {
            case 0:
                requestCode = DownloadBanner.o0;
                Intrinsics.checkNotNullParameter(banner, "this$0");
                banner.a();
                return;
            case 1:
                requestCode = DownloadBanner.o0;
                Intrinsics.checkNotNullParameter(banner, "this$0");
                banner.a();
                return;
            default:
                requestCode = DownloadBanner.o0;
                Intrinsics.checkNotNullParameter(banner, "this$0");
                // 8 is View.GONE, so the banner also stops taking layout space instead of only
                // turning invisible.
                banner.setVisibility(8);
                return;
        }
    }
}
