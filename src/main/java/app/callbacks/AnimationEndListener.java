/*
 * Reacts to the end of an animation for one of two screens, chosen by kind: kind 0 hides the main
 * screen's splash view, and any other kind closes the splash screen with no exit transition.
 * Start, repeat and cancel events only check their argument for null.
 */
package app.callbacks;

import android.view.View;
import android.animation.Animator;
import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;
import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.SplashActivity;

public final class AnimationEndListener implements Animator.AnimatorListener {

    /**
     * Selects the branch in every callback, and it must match the owner's real type: the end
     * handler casts owner to MainActivity for 0 and to SplashActivity otherwise, and a mismatch
     * throws ClassCastException.
     */
    public final int kind;

    public final BaseWebActivity owner;

    @Override
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                ((MainActivity) owner).getSplashView().setVisibility(View.GONE);
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
                Activity activity = (SplashActivity) owner;
                activity.finish();
                // Passing 0 for both animations turns off the default transition, so finishing
                // adds no animation after the one that just ended.
                activity.overridePendingTransition(0, 0);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "p0");
                return;
        }
    }

    public AnimationEndListener(BaseWebActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
