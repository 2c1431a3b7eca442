/*
 * Scrub listener for the shorts player's time bar. Start and move events are ignored. Only a
 * finished scrub acts: it marks the host active and seeks its player.
 */
package app.shorts.ui;

import kotlin.jvm.internal.Intrinsics;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.TimeBar;

public final class TimeBarListener implements TimeBar.OnScrubListener {

    public final ShortsPlayFragment host;

    public TimeBarListener(ShortsPlayFragment host) {
        this.host = host;
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        Intrinsics.checkNotNullParameter(timeBar, "timeBar");
        // Only a scrub that was not cancelled seeks the player. isActive is set even when
        // there is no player to seek.
        if (!canceled) {
            ShortsPlayFragment host = this.host;
            host.isActive = true;
            Player exoPlayer = host.player;
            if (exoPlayer != null) {
                // position is in milliseconds, the unit that both TimeBar and Player.seekTo use.
                exoPlayer.seekTo(position);
            }
        }
    }
}
