/*
 * ExoPlayer Player.Listener that links playback events to a ShortsPlayFragment. When the player
 * becomes ready, it hides the side image and scans the current track groups for the first video
 * format. That format's width and height choose the player view's resize mode, and then the view
 * is shown. When playback ends, it marks the fragment active and calls setPlaybackState(true,
 * true). Changes to whether the player is playing are copied into isControllerVisible.
 */
package app.shorts.ui;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import android.view.View;

import android.widget.ImageView;

import binding.NonSearchProductBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import kotlin.jvm.internal.Intrinsics;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;


public final class PlayerListener implements Player.Listener {
    public final ShortsPlayFragment fragment;

    public PlayerListener(ShortsPlayFragment shortsPlayFragment) {
        this.fragment = shortsPlayFragment;
    }

    @Override
    public final void onPlaybackStateChanged(int state) {
        ShortsPlayFragment fragment = this.fragment;
        // In ExoPlayer, 3 is STATE_READY and 4 is STATE_ENDED. Idle (1) and buffering (2) do
        // nothing.
        if (state != 3) {
            if (state == 4) {
                fragment.isActive = true;
                fragment.setPlaybackState(true, true);
            }
        } else {
            NonSearchProductBinding binding = fragment.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                // This binding check is outside the try block, so an unset binding throws out of
                // the listener call.
                throw null;
            }
            ((ImageView) binding.sideView).setVisibility(View.GONE);
            // The side view is already hidden when the track scan starts, so a failure in the scan
            // leaves it hidden and the resize mode unchanged.
            try {
                SimpleExoPlayer player = fragment.player;
                TrackGroupArray trackGroups = player != null ? player.getCurrentTrackGroups() : null;
                Intrinsics.checkNotNull(trackGroups);
                int groupCount = trackGroups.length;
                // Each iteration reads the track groups from the player again, so if the player is
                // released mid-loop, the null check throws and the catch ends the scan.
                for (int i = 0; i < groupCount; i++) {
                    SimpleExoPlayer currentPlayer = fragment.player;
                    TrackGroupArray currentGroups = currentPlayer != null ? currentPlayer.getCurrentTrackGroups() : null;
                    Intrinsics.checkNotNull(currentGroups);
                    TrackGroup trackGroup = currentGroups.get(i);
                    Intrinsics.checkNotNullExpressionValue(trackGroup, "mPlayer?.currentTrackGroups!!.get(i)");
                    int formatCount = trackGroup.length;
                    for (int j = 0; j < formatCount; j++) {
                        Format format = trackGroup.getFormat(j);
                        Intrinsics.checkNotNullExpressionValue(format, "trackGroup.getFormat(j)");
                        String mimeType = format.sampleMimeType;
                        // Audio and text formats are skipped. The first video format found
                        // decides, and the return below ignores any later video tracks.
                        if (mimeType != null && mimeType.startsWith("video/")) {
                            // Portrait videos fill the view, others fit
                            if (format.width < format.height) {
                                NonSearchProductBinding videoBinding = fragment.binding;
                                if (videoBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) videoBinding.mainView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                            } else {
                                NonSearchProductBinding videoBinding = fragment.binding;
                                if (videoBinding == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                                ((PlayerView) videoBinding.mainView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                            }
                            NonSearchProductBinding shownBinding = fragment.binding;
                            if (shownBinding == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                            ((PlayerView) shownBinding.mainView).setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onIsPlayingChanged(boolean visible) {
        // The value stored is the player's isPlaying flag, as passed by onIsPlayingChanged.
        this.fragment.isControllerVisible = visible;
    }
}
