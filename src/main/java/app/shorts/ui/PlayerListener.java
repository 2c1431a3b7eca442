package app.shorts.ui;

import android.widget.ImageView;

import app.databinding.NonSearchProductBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

import n6.e1_2;
import n6.f0_2;
import n6.p1_2;

import p7.q0_2;
import p7.r0_2;

/**
 * Player callback for ShortsPlayFragment. State 3 reveals the video. State 4 marks the fragment
 * active and calls setPlaybackState(true, true). Other states are ignored.
 */
public final class PlayerListener implements e1_2 {
    public final ShortsPlayFragment fragment;

    public PlayerListener(ShortsPlayFragment shortsPlayFragment) {
        this.fragment = shortsPlayFragment;
    }

    @Override
    public final void m(int state) {
        ShortsPlayFragment fragment = this.fragment;
        if (state != 3) {
            if (state == 4) {
                fragment.isActive = true;
                fragment.setPlaybackState(true, true);
            }
        } else {
            NonSearchProductBinding binding = fragment.binding;
            if (binding == null) {
                p2_2.H("binding");
                throw null;
            }
            ((ImageView) binding.coverImage).setVisibility(8);
            try {
                p1_2 player = fragment.player;
                r0_2 trackGroups = player != null ? player.y() : null;
                p2_2.h(trackGroups);
                int groupCount = trackGroups.X;
                // The scan stops at the first format whose mime type passes the "video/" check,
                // and later groups and formats are never looked at. If nothing matches, playerView
                // keeps its current visibility.
                for (int i = 0; i < groupCount; i++) {
                    p1_2 currentPlayer = fragment.player;
                    r0_2 currentGroups = currentPlayer != null ? currentPlayer.y() : null;
                    p2_2.h(currentGroups);
                    q0_2 trackGroup = currentGroups.Y[i];
                    p2_2.j("mPlayer?.currentTrackGroups!!.get(i)", trackGroup);
                    int formatCount = trackGroup.X;
                    for (int j = 0; j < formatCount; j++) {
                        f0_2 format = trackGroup.Y[j];
                        p2_2.j("trackGroup.getFormat(j)", format);
                        String mimeType = format.v0;
                        if (mimeType != null && lk.l_2.b0(mimeType, "video/")) {
                            // Portrait videos fill the view, others fit
                            if (format.A0 < format.B0) {
                                NonSearchProductBinding videoBinding = fragment.binding;
                                if (videoBinding == null) {
                                    p2_2.H("binding");
                                    throw null;
                                }
                                ((PlayerView) videoBinding.playerView).setResizeMode(3);
                            } else {
                                NonSearchProductBinding videoBinding = fragment.binding;
                                if (videoBinding == null) {
                                    p2_2.H("binding");
                                    throw null;
                                }
                                ((PlayerView) videoBinding.playerView).setResizeMode(0);
                            }
                            NonSearchProductBinding shownBinding = fragment.binding;
                            if (shownBinding == null) {
                                p2_2.H("binding");
                                throw null;
                            }
                            ((PlayerView) shownBinding.playerView).setVisibility(0);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void u(boolean visible) {
        // This only records the flag and changes nothing on screen.
        this.fragment.isControllerVisible = visible;
    }
}
