/*
 * Attached to the shrink animator, it is called on every frame but acts only on the last one.
 */
package app.anim;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import app.res.DrawableRes;

/** Kind 3: when the like icon's shrink ends, it turns into the filled thumbs-up before it grows back. */
public final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final Object target;

    public ScaleUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction reaches 1 on the final frame, so the icon is set once per run; target must
        // be an ImageView, and kind is not read.
        if (animation.getAnimatedFraction() >= 1f) {
            ((ImageView) target).setImageResource(DrawableRes.short_thumbsup_fill_icon);
        }
    }
}
