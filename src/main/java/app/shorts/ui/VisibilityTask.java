/*
 * Runnable that makes one visibility change on a ShortsPlayFragment, chosen by caseId at run time,
 * so callers can post it to a view's message queue. Cases 1 to 4 hide the view-count, reply,
 * description and action containers; 7 to 10 show them again. Cases 5 and 6 show the video
 * container and play icon, and 11 and 12 hide them. Case 0 and every unlisted id recheck whether
 * the body text is ellipsized and show or hide the expand icon. Each case does nothing when its
 * target view is null.
 */
package app.shorts.ui;

import android.text.Layout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class VisibilityTask implements Runnable {
    /**
     * Fixed at construction. Values outside 0 to 12, such as the 13 posted by DetailCallback, run
     * the default branch.
     */
    public final int caseId;
    public final ShortsPlayFragment fragment;

    public VisibilityTask(ShortsPlayFragment shortsPlayFragment, int caseId) {
        this.caseId = caseId;
        this.fragment = shortsPlayFragment;
    }

    @Override
    public final void run() {
        int caseId = this.caseId;
        ShortsPlayFragment fragment = this.fragment;
        switch (caseId) {
            case 0: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                // A null fragment is reported here, when the task runs, not when it is built.
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView contentsText = fragment.contentsText;
                // getLayout stays null until the text view has been measured, so running before
                // layout does nothing. That is why callers post this task instead of running it
                // directly.
                final Layout layout = contentsText != null ? contentsText.getLayout() : null;
                if (layout != null) {
                    View expandIcon = fragment.expandIcon;
                    // Only re-evaluate while the expand icon is hidden
                    if (expandIcon != null && expandIcon.getVisibility() == 8 && layout.getLineCount() > 0) {
                        TextView lineText = fragment.contentsText;
                        int ellipsisCount = layout.getEllipsisCount(lineText != null ? lineText.getLineCount() - 1 : 0);
                        View icon = fragment.expandIcon;
                        if (ellipsisCount > 0) {
                            if (icon != null) {
                                icon.setVisibility(View.VISIBLE);
                            }
                        } else if (icon != null) {
                            // Because of the hidden-icon guard above, this only sets GONE again.
                            // Once the icon is visible, this task never hides it.
                            icon.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            }
            // Cases 1 to 4 hide one overlay container each; cases 7 to 10 undo them in the same
            // order.
            case 1: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.viewCountContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 2: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.replyContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 3: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.descContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 4: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.actionContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 5: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 5 and 11 are a matching show and hide pair on the video container.
                View view = fragment.videoContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Cases 6 and 12 are a matching show and hide pair on the play icon.
                ImageView playIcon = fragment.playIcon;
                if (playIcon != null) {
                    playIcon.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 7: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.viewCountContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 8: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.replyContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 9: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.descContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 10: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.actionContainer;
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            }
            case 11: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                View view = fragment.videoContainer;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                break;
            }
            case 12: {
                int initialState = ShortsPlayFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ImageView playIcon = fragment.playIcon;
                if (playIcon != null) {
                    playIcon.setVisibility(View.GONE);
                }
                break;
            }
            // Behaves like case 0 and is reached by every id not listed above, negative ones
            // included.
            default: {
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView contentsText = fragment.contentsText;
                final Layout layout = contentsText != null ? contentsText.getLayout() : null;
                if (layout != null) {
                    View expandIcon = fragment.expandIcon;
                    if (expandIcon != null && expandIcon.getVisibility() == 8 && layout.getLineCount() > 0) {
                        TextView lineText = fragment.contentsText;
                        // The same last-line ellipsis test as case 0: a positive count shows the
                        // icon, and zero sets it GONE again.
                        if (layout.getEllipsisCount(lineText != null ? lineText.getLineCount() - 1 : 0) > 0) {
                            View shownIcon = fragment.expandIcon;
                            if (shownIcon != null) {
                                shownIcon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            View hiddenIcon = fragment.expandIcon;
                            if (hiddenIcon != null) {
                                hiddenIcon.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}
