package app.shorts.ui;

import android.widget.TextView;

import n6.e1_2;
import n6.p1_2;

public final class TitleUpdateListener implements e1_2 {

    public final ShortsPlayFragment host;

    public TitleUpdateListener(ShortsPlayFragment host) {
        this.host = host;
    }

    @Override
    public final void L() {
        ShortsPlayFragment.updateProgress(host);
    }

    @Override
    public final void m(int state) {
        // The total-time label is only filled when the state is 3. If the player is null, the
        // label is given null text.
        if (state == 3) {
            ShortsPlayFragment host = this.host;
            TextView textView = host.totalTimeText;
            if (textView != null) {
                p1_2 exoPlayer = host.player;
                textView.setText(exoPlayer != null ? ShortsPlayFragment.formatTime(exoPlayer.B()) : null);
            }
        }
    }
}
