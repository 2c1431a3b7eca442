/*
 * Every event is consumed, so a touch-down that pauses is always followed by the release or cancel
 * event that resumes.
 */
package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import app.shorts.ui.ShortsPlayFragment;

/** Touch listener on a short's overlay (kind 2): holding it pauses the video, letting go plays it again. */
public final class d2_2 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public d2_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // target must be a ShortsPlayFragment; kind is not read.
        ShortsPlayFragment fragment = (ShortsPlayFragment) target;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fragment.setPlaybackState(false, false);
                return true;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture, as when a parent takes over the touch, resumes play just as a
            // release does.
            case MotionEvent.ACTION_CANCEL:
                fragment.setPlaybackState(true, false);
                return true;
            default:
                return true;
        }
    }
}
