/*
 * Builds its binding by hand around a single splash image, then posts a delayed task on the main
 * looper that is given an alpha animator; what follows the fade is left to AnimationEndListener.
 */
package com.dortador.wipoint.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import binding.ActivitySplashBinding
import app.res.IdRes
import app.res.LayoutRes
import androidx.viewbinding.ViewBindings
import app.callbacks.AnimationEndListener
import app.callbacks.AnimatorStartTask
import app.callbacks.BaseWebActivity

// 스플래시 이미지를 표시하고 10초 후 알파 1→0 페이드아웃 애니메이션을 시작한다.
class SplashActivity : BaseWebActivity() {

    lateinit var binding : ActivitySplashBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(LayoutRes.activity_splash, null, false)
        // The layout must contain iv_splash; otherwise creation fails with a NullPointerException
        // that names the missing resource.
        val ivSplash = ViewBindings.findChildViewById<AppCompatImageView>(view, IdRes.iv_splash)
            ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(IdRes.iv_splash))
            )
        binding = ActivitySplashBinding(view as ConstraintLayout, 22, ivSplash)
        setContentView(binding.root as ConstraintLayout)

        // Animates binding.view, which must be an AppCompatImageView or the cast throws; the fade
        // runs for 700 ms once started.
        val objectAnimator = ObjectAnimator.ofFloat(binding.view as AppCompatImageView,
            "alpha", 1f, 0f)
        objectAnimator.duration = 700
        objectAnimator.addListener(AnimationEndListener(this, 1))

        Handler(Looper.getMainLooper())
            .postDelayed(
            AnimatorStartTask(
                objectAnimator,
                1
            ),
            10000)
    }

    companion object {
        @JvmField
        val DEFAULT_INT = 0
    }
}
