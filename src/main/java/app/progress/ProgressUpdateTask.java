/*
 * Self-repeating Runnable. Each run updates the fragment's progress, then re-posts itself on the
 * same Handler 200 ms later. It keeps going until removeCallbacks is called with this instance.
 */
package app.progress;

import android.os.Handler;

import app.shorts.ui.ShortsPlayFragment;

/** Kind 27: updates a short's red progress bar and time, then posts itself again. */
public final class ProgressUpdateTask implements Runnable {
    public final ShortsPlayFragment fragment;
    public final Handler handler;
    public final int kind;

    public ProgressUpdateTask(ShortsPlayFragment fragment, Handler handler, int kind) {
        this.fragment = fragment;
        this.handler = handler;
        this.kind = kind;
    }

    @Override
    public void run() {
        ShortsPlayFragment.updateProgress(fragment);
        handler.postDelayed(this, 200L);
    }
}
