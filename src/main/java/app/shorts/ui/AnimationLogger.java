package app.shorts.ui;

import android.animation.Animator;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only onAnimationStart does more than hand its argument to Intrinsics.checkNotNullParameter. It prints a fixed message to
 * standard output.
 */
public final class AnimationLogger implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        System.out.println((Object) "애니메이션 시작");
    }
}
