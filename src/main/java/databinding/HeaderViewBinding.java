/*
 * Keeps the header layout's root and its eleven child views as final fields, filled once by the
 * constructor. Seven icons, two container rows and two text views are assigned one to one. Callers
 * must pass them in parameter order, since same-typed neighbours like ivAlarm and ivBack would
 * swap without an error.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/** layout_header's view binding: the root and the views HeaderView looks up. */
public final class HeaderViewBinding {
    public final LinearLayout root;
    public final AppCompatImageView ivAlarm, ivBack, ivHome, ivLocal, ivProfile, ivQr, ivSearch;
    public final RelativeLayout rlCart, rlProfile;
    public final TextView tvCart, tvTitle;

    public HeaderViewBinding(LinearLayout root, AppCompatImageView ivAlarm, AppCompatImageView ivBack,
                             AppCompatImageView ivHome, AppCompatImageView ivLocal, AppCompatImageView ivProfile,
                             AppCompatImageView ivQr, AppCompatImageView ivSearch, RelativeLayout rlCart,
                             RelativeLayout rlProfile, TextView tvCart, TextView tvTitle) {
        this.root = root;
        this.ivAlarm = ivAlarm;
        this.ivBack = ivBack;
        this.ivHome = ivHome;
        this.ivLocal = ivLocal;
        this.ivProfile = ivProfile;
        this.ivQr = ivQr;
        this.ivSearch = ivSearch;
        this.rlCart = rlCart;
        this.rlProfile = rlProfile;
        this.tvCart = tvCart;
        this.tvTitle = tvTitle;
    }
}
