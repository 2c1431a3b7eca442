/*
 * Keeps the root and twelve views of the shorts screen as final fields, all set by the constructor
 * from views the caller has already found. The fields are five image buttons, four action rows, a
 * progress image, a more-options container and the ViewPager2 that pages the items. They are
 * declared grouped by type, so the constructor's parameter order, not the field order, decides
 * which view goes where.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/** activity_shorts's view binding: the root and the views ShortsActivity looks up. */
public final class ActivityShortsBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView ivClose, ivKakao, ivMute, ivSearch, ivShortExit;
    public final LinearLayout llDelete, llModify, llReport, llShare;
    public final ImageView progress;
    public final RelativeLayout rlMore;
    public final ViewPager2 viewpagerShorts;

    /**
     * Arguments must come in this exact order. Swapping two of the same type, such as llDelete and
     * llModify, still compiles but binds the wrong view.
     */
    public ActivityShortsBinding(ConstraintLayout root, AppCompatImageView ivClose, AppCompatImageView ivKakao,
                                 AppCompatImageView ivMute, AppCompatImageView ivSearch, AppCompatImageView ivShortExit,
                                 LinearLayout llDelete, LinearLayout llModify, LinearLayout llReport, LinearLayout llShare,
                                 ImageView progress, RelativeLayout rlMore, ViewPager2 viewpagerShorts) {
        this.root = root;
        this.ivClose = ivClose;
        this.ivKakao = ivKakao;
        this.ivMute = ivMute;
        this.ivSearch = ivSearch;
        this.ivShortExit = ivShortExit;
        this.llDelete = llDelete;
        this.llModify = llModify;
        this.llReport = llReport;
        this.llShare = llShare;
        this.progress = progress;
        this.rlMore = rlMore;
        this.viewpagerShorts = viewpagerShorts;
    }
}
