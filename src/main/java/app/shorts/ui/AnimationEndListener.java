/*
 * Runs a short pulse animation on the host fragment's interactionIcon as a chain of listeners,
 * each creating the listener for the next stage. A listener of any kind other than 0, 1 or 2
 * starts a 1.1-to-1 scale shrink and hands off to kind 2. Kind 2 repeats that shrink and hands off
 * to kind 1, which fades the icon out and hands off to kind 0, which hides it. The only shared
 * state is host.interactionIcon, read again at every stage.
 */
package app.shorts.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Chains the interaction icon animations: each stage starts the next one when it ends,
 * finishing with a fade-out that hides the icon and restores its alpha.
 */
public final class AnimationEndListener extends AnimatorListenerAdapter {

    /**
     * Selects the stage. Each stage builds the listener for a lower stage, so any chain started
     * here ends at 0.
     */
    public final int kind;
    public final ShortsPlayFragment host;

    public AnimationEndListener(ShortsPlayFragment host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageView icon = host.interactionIcon;
                // Only this final stage tolerates a missing icon; the earlier stages fail at
                // checkNotNull if it has become null.
                if (icon != null) {
                    icon.setVisibility(View.INVISIBLE);
                }
                ImageView interactionIcon = host.interactionIcon;
                if (interactionIcon != null) {
                    // Alpha goes back to 1 so the icon is opaque the next time it is made visible,
                    // rather than still faded out.
                    interactionIcon.setAlpha(1f);
                }
                break;
            case 1:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageView ii = host.interactionIcon;
                Intrinsics.checkNotNull(ii);
                ObjectAnimator fadeOut = ObjectAnimator.ofFloat(ii, "alpha", 1f, 0f);
                fadeOut.setDuration(200L);
                fadeOut.start();
                // The listener is attached after start(). The end callback comes on a later
                // animation frame, so it is still delivered.
                fadeOut.addListener(new AnimationEndListener(host, 0));
                break;
            case 2:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageView ii2 = host.interactionIcon;
                Intrinsics.checkNotNull(ii2);
                ObjectAnimator a = ObjectAnimator.ofFloat(ii2, "scaleX", 1.1f, 1f);
                a.setDuration(200L);
                ImageView ii3 = host.interactionIcon;
                Intrinsics.checkNotNull(ii3);
                ObjectAnimator b = ObjectAnimator.ofFloat(ii3, "scaleY", 1.1f, 1f);
                b.setDuration(200L);
                a.start();
                b.start();
                // Only the scaleX animator carries the next listener. scaleY has the same 200 ms
                // duration, so both finish together.
                a.addListener(new AnimationEndListener(host, 1));
                break;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                ImageView ii4 = host.interactionIcon;
                Intrinsics.checkNotNull(ii4);
                ObjectAnimator a1 = ObjectAnimator.ofFloat(ii4, "scaleX", 1.1f, 1f);
                a1.setDuration(200L);
                ImageView ii5 = host.interactionIcon;
                Intrinsics.checkNotNull(ii5);
                ObjectAnimator b1 = ObjectAnimator.ofFloat(ii5, "scaleY", 1.1f, 1f);
                b1.setDuration(200L);
                a1.start();
                b1.start();
                a1.addListener(new AnimationEndListener(host, 2));
                break;
        }
    }
}
