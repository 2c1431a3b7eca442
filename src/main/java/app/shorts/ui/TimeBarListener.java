package app.shorts.ui;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

public final class TimeBarListener implements c8.x_2 {

    public final ShortsPlayFragment host;

    public TimeBarListener(ShortsPlayFragment host) {
        this.host = host;
    }

    @Override
    public final void v(c8.y_2 timeBar, long position) {
        p2_2.k("timeBar", timeBar);
    }

    @Override
    public final void w(c8.y_2 timeBar, long position) {
        p2_2.k("timeBar", timeBar);
    }

    @Override
    public final void x(c8.y_2 timeBar, long position, boolean fromUser) {
        p2_2.k("timeBar", timeBar);
        // Only position updates with fromUser false seek the player. isActive is set even when
        // there is no player to seek.
        if (!fromUser) {
            ShortsPlayFragment host = this.host;
            host.isActive = true;
            n6.e_2 exoPlayer = host.player;
            if (exoPlayer != null) {
                exoPlayer.T(position);
            }
        }
    }
}
