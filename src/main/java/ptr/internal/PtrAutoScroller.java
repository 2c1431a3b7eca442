/*
 * Moves the frame layout's content to a target position over time by driving an
 * android.widget.Scroller from the view's message queue. tryToScrollTo starts a scroll covering
 * the distance from the current position to the target and posts this runnable. Each run then
 * hands the frame's a method only the change since the previous step and posts itself again until
 * the scroller finishes. isRunning and lastY are shared between the two methods, and lastY holds
 * the scroller's Y from the step before.
 */
package ptr.internal;

import android.widget.Scroller;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class PtrAutoScroller implements Runnable {
    public final Scroller scroller;
    public final PtrFrameLayout frameLayout;
    public boolean isRunning;
    public int lastY;

    public PtrAutoScroller(PtrFrameLayout frame) {
        this.frameLayout = frame;
        this.isRunning = false;
        this.scroller = new Scroller(frame.getContext());
    }

    /** Scrolls the content from its current position to the given one over the given duration. */
    public final void tryToScrollTo(int to, int duration) {
        PtrFrameLayout frameLayout = this.frameLayout;
        int from = frameLayout.H0.currentPos;
        if(from == to) {
            return;
        }

        // The scroller always starts at 0 and covers this distance, so moving from 100 to 0
        // scrolls from 0 to -100.
        int distance = to - from;
        // Dropping any pending post first keeps two copies of this runnable from stepping the same
        // scroll at once.
        frameLayout.removeCallbacks(this);
        this.lastY = 0;
        Scroller scroller = this.scroller;
        if(!scroller.isFinished()) {
            scroller.forceFinished(true);
        }
        scroller.startScroll(0, 0, 0, distance, duration);
        frameLayout.post(this);
        this.isRunning = true;
    }

    @Override
    public final void run() {
        Scroller scroller = this.scroller;
        // The scroll counts as done when computeScrollOffset reports no more motion or the
        // scroller is already finished.
        boolean finished = !scroller.computeScrollOffset() || scroller.isFinished();
        int curY = scroller.getCurrY();
        int deltaY = curY - this.lastY;

        PtrFrameLayout frameLayout = this.frameLayout;
        if(!finished) {
            this.lastY = curY;
            // With lastY at -10 and curY at -30, this passes -20, so the steps add up to the full
            // distance.
            frameLayout.a(deltaY);
            frameLayout.post(this);
            return;
        }

        this.isRunning = false;
        this.lastY = 0;
        frameLayout.removeCallbacks(this);
        if(frameLayout.H0.hasLeftStartPosition() && (frameLayout.C0 & 3) > 0) {
            frameLayout.c(true);
        }
    }
}
