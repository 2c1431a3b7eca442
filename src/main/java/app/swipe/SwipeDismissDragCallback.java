/*
 * Drives a swipe-to-dismiss drag for SwipeDismissBehavior. Capture records the pointer and the
 * view's starting left edge, and later callbacks measure movement against that start, so capture
 * must come first. Horizontal moves are clamped to one view width on the sides that behavior.d and
 * layout direction allow, vertical moves are blocked, and alpha fades with distance. On release it
 * chooses dismiss or return from fling direction or drag distance, then posts a SettleRunnable
 * when behavior.a_3.q accepts the target.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import tasks.SettleRunnable;

import com.google.android.material.behavior.SwipeDismissBehavior;

import common.DragHelperCallback;

import java.util.WeakHashMap;

import compat.LayoutDirectionHelper;
import compat.ViewCompatHelper;
import compat.ViewSupport;

public final class SwipeDismissDragCallback extends DragHelperCallback {
    /**
     * A value of -1 means no pointer is captured. tryCaptureView then accepts any pointer, and
     * otherwise only the same pointer.
     */
    public int activePointerId;
    public final SwipeDismissBehavior behavior;
    public int startLeft;

    public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
        super();
        this.activePointerId = -1;
        this.behavior = behavior;
    }

    @Override // common.DragHelperCallback
    public final int clampViewPositionHorizontal(View child, int left) {
        int min;
        int width;
        WeakHashMap weakHashMap = ViewSupport.viewMap;
        // Right-to-left layout swaps which side each of the first two modes allows.
        boolean z6 = LayoutDirectionHelper.getLayoutDirection(child) == 1;
        int i = this.behavior.d;
        // Example: startLeft 0, width 200 and mode 0 in left-to-right layout allow [0, 200], so
        // left -50 clamps to 0 and 250 clamps to 200. Any mode other than 0 or 1 allows [-200,
        // 200].
        if (i == 0) {
            if (z6) {
                min = this.startLeft - child.getWidth();
                width = this.startLeft;
            } else {
                min = this.startLeft;
                width = child.getWidth() + min;
            }
        } else if (i == 1) {
            if (z6) {
                min = this.startLeft;
                width = child.getWidth() + min;
            } else {
                min = this.startLeft - child.getWidth();
                width = this.startLeft;
            }
        } else {
            min = this.startLeft - child.getWidth();
            width = child.getWidth() + this.startLeft;
        }
        return Math.min(Math.max(min, left), width);
    }

    @Override // common.DragHelperCallback
    public final int clampViewPositionVertical(View child, int top) {
        // Returning the current top keeps the view from moving vertically.
        return child.getTop();
    }

    @Override // common.DragHelperCallback
    public final int getViewHorizontalDragRange(View child) {
        return child.getWidth();
    }

    @Override // common.DragHelperCallback
    public final void onViewCaptured(View capturedChild, int activePointerId) {
        this.activePointerId = activePointerId;
        this.startLeft = capturedChild.getLeft();
        ViewParent parent = capturedChild.getParent();
        if (parent != null) {
            SwipeDismissBehavior swipeDismissBehavior = this.behavior;
            // c is true only during the parent's requestDisallowInterceptTouchEvent call, which
            // stops ancestor views from intercepting the drag.
            swipeDismissBehavior.c = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.c = false;
        }
    }

    @Override // common.DragHelperCallback
    public final void onViewDragStateChanged(int state) {
        this.behavior.getClass();
    }

    @Override // common.DragHelperCallback
    public final void onViewPositionChanged(View child, int left, int top) {
        float width = child.getWidth();
        SwipeDismissBehavior swipeDismissBehavior = this.behavior;
        float f = swipeDismissBehavior.f * width;
        float width2 = child.getWidth() * swipeDismissBehavior.g;
        // Example: width 200, f 0.1 and g 0.6 give fade bounds of 20 and 120; a 70-pixel move
        // gives alpha 1 - 50/100 = 0.5.
        float abs = Math.abs(left - this.startLeft);
        if (abs <= f) {
            child.setAlpha(1.0f);
        } else if (abs >= width2) {
            child.setAlpha(0.0f);
        } else {
            child.setAlpha(Math.min(Math.max(0.0f, 1.0f - ((abs - f) / (width2 - f))), 1.0f));
        }
    }

    @Override // common.DragHelperCallback
    public final void onViewReleased(View child, float xvel, float yvel) {
        int i;
        this.activePointerId = -1;
        int width = child.getWidth();
        if (xvel != 0.0f) {
            WeakHashMap weakHashMap = ViewSupport.viewMap;
            boolean z7 = LayoutDirectionHelper.getLayoutDirection(child) == 1;
            int i5 = this.behavior.d;
            // Dismiss when the fling goes in an allowed direction for the layout direction.
            if (i5 == 2) {
                i = 1;
            } else if (i5 == 0) {
                i = (z7 ? xvel < 0.0f : xvel > 0.0f) ? 1 : 0;
            } else if (i5 == 1) {
                i = (z7 ? xvel > 0.0f : xvel < 0.0f) ? 1 : 0;
            } else {
                i = 0;
            }
        } else {
            // With no fling, distance decides: width 200 and e 0.5 give a 100-pixel threshold, so
            // a 120-pixel drag dismisses.
            int round = Math.round(child.getWidth() * this.behavior.e);
            if (Math.abs(child.getLeft() - this.startLeft) >= round) {
                i = 1;
            } else {
                i = 0;
            }
        }
        int left;
        if (i == 0) {
            left = this.startLeft;
        } else if (xvel < 0.0f || child.getLeft() < this.startLeft) {
            left = this.startLeft - width;
        } else {
            left = width + this.startLeft;
        }
        if (this.behavior.a_3.q(left, child.getTop())) {
            // The runnable is told whether the view was dismissed, and it runs on the next
            // animation frame.
            SettleRunnable settleRunnable = new SettleRunnable(4, this.behavior, child, i != 0);
            WeakHashMap weakHashMap2 = ViewSupport.viewMap;
            ViewCompatHelper.postOnAnimation(child, settleRunnable);
        }
    }

    @Override // common.DragHelperCallback
    public final boolean tryCaptureView(View child, int pointerId) {
        int i = this.activePointerId;
        return (i == -1 || i == pointerId) && this.behavior.r(child);
    }
}
