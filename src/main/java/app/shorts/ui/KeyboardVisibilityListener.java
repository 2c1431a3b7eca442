/*
 * Detects whether the soft keyboard is open by measuring the visible window frame on each global
 * layout pass of a ShortsPlayFragment's view tree. When that state flips, it hides the fragment's
 * overlay containers while the keyboard is up and shows them again when it closes. The play icon
 * is hidden in both cases. The fragment's isPlaybackRequested field holds the last seen state, so
 * layout passes with no change do nothing.
 */
package app.shorts.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShortsPlayFragment fragment;

    public KeyboardVisibilityListener(ShortsPlayFragment shortsPlayFragment) {
        this.fragment = shortsPlayFragment;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int i = ShortsPlayFragment.INITIAL_STATE;
        ShortsPlayFragment shortsPlayFragment = this.fragment;
        Intrinsics.checkNotNullParameter(shortsPlayFragment, "this$0");
        try {
            Rect rect = new Rect();
            // requireActivity() throws when the fragment is not attached, and the catch below
            // absorbs that, so such a pass is skipped.
            View decorView = shortsPlayFragment.requireActivity().getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(decorView, "requireActivity().window.decorView");
            decorView.getWindowVisibleDisplayFrame(rect);
            // Worked example: a decor height of 2000 px with a visible bottom at 1100 leaves 900,
            // which is more than 300, so the keyboard counts as shown. A bottom at 1900 leaves
            // 100, so it does not.
            int height = decorView.getHeight();
            // The keyboard counts as shown when it covers more than 15% of the window.
            boolean z = ((double) (height - rect.bottom)) > ((double) height) * 0.15d;
            // The stored flag is updated before any view changes, and nothing happens when the
            // measured state equals the stored one.
            if (z != shortsPlayFragment.isPlaybackRequested) {
                shortsPlayFragment.isPlaybackRequested = z;
                if (z) {
                    // Each container is skipped when its field is null, so a partly bound layout
                    // does not throw.
                    View view = shortsPlayFragment.viewCountContainer;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    View view2 = shortsPlayFragment.replyContainer;
                    if (view2 != null) {
                        view2.setVisibility(View.GONE);
                    }
                    View view3 = shortsPlayFragment.descContainer;
                    if (view3 != null) {
                        view3.setVisibility(View.GONE);
                    }
                    View view4 = shortsPlayFragment.actionContainer;
                    if (view4 != null) {
                        view4.setVisibility(View.GONE);
                    }
                    View view5 = shortsPlayFragment.videoContainer;
                    if (view5 != null) {
                        view5.setVisibility(View.GONE);
                    }
                    ImageView imageView = shortsPlayFragment.playIcon;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                // Keyboard closed: the overlay containers return, but the play icon stays hidden.
                View view6 = shortsPlayFragment.viewCountContainer;
                if (view6 != null) {
                    view6.setVisibility(View.VISIBLE);
                }
                View view7 = shortsPlayFragment.replyContainer;
                if (view7 != null) {
                    view7.setVisibility(View.VISIBLE);
                }
                View view8 = shortsPlayFragment.descContainer;
                if (view8 != null) {
                    view8.setVisibility(View.VISIBLE);
                }
                View view9 = shortsPlayFragment.actionContainer;
                if (view9 != null) {
                    view9.setVisibility(View.VISIBLE);
                }
                View view10 = shortsPlayFragment.videoContainer;
                if (view10 != null) {
                    view10.setVisibility(View.VISIBLE);
                }
                ImageView imageView2 = shortsPlayFragment.playIcon;
                if (imageView2 != null) {
                    imageView2.setVisibility(View.GONE);
                }
            }
        } catch (Exception unused) {
            // Layout errors are ignored.
        }
    }
}
