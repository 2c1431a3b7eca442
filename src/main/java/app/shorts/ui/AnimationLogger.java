package app.shorts.ui;

import android.animation.Animator;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.p2_2;

/**
 * Only onAnimationStart does more than hand its argument to p2_2.k. It prints a fixed message to
 * standard output.
 */
public final class AnimationLogger implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animator) {
        p2_2.k("animation", animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        p2_2.k("animation", animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
        p2_2.k("animation", animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        p2_2.k("animation", animator);
        System.out.println((Object) "애니메이션 시작");
    }
}
