/*
 * When run, sets the frame layout's n0 field to 4 and calls b(false) on it, unless y0 reports
 * running while C0 has either of its two low bits set.
 */
package ptr.internal;

import in.srain.cube.views.ptr.PtrFrameLayout;

public final class PtrAutoRefreshTask implements Runnable {
    public final PtrFrameLayout frameLayout;

    public PtrAutoRefreshTask(PtrFrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    @Override
    public final void run() {
        PtrFrameLayout frameLayout = this.frameLayout;
        frameLayout.n0 = 4;
        if(!frameLayout.y0.isRunning || (frameLayout.C0 & 3) <= 0) {
            frameLayout.b(false);
        }
    }
}
