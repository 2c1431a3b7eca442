/*
 * Player listener that updates the host's time display. The first rendered frame triggers
 * ShortsPlayFragment.updateProgress, and reaching the ready state writes the formatted duration
 * into totalTimeText.
 */
package app.shorts.ui;

import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public final class TitleUpdateListener implements Player.Listener {

    public final ShortsPlayFragment host;

    public TitleUpdateListener(ShortsPlayFragment host) {
        this.host = host;
    }

    @Override
    public final void onRenderedFirstFrame() {
        ShortsPlayFragment.updateProgress(host);
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        // 3 is Player.STATE_READY; other states leave the text unchanged.
        if (state == 3) {
            ShortsPlayFragment host = this.host;
            TextView textView = host.totalTimeText;
            if (textView != null) {
                SimpleExoPlayer exoPlayer = host.player;
                textView.setText(exoPlayer != null ? ShortsPlayFragment.formatTime(exoPlayer.getDuration()) : null);
            }
        }
    }
}
