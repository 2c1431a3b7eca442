/*
 * Reacts to the pull-to-refresh frame's UI callbacks. Each reset launches PullRefreshAnalytics on
 * a background coroutine. Each position change sets the frame's drag resistance by comparing the
 * pull distance with 80dp converted to pixels. The prepare, begin and complete callbacks only
 * check that a frame was passed.
 */
package app.sensor;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import kotlin.jvm.internal.Intrinsics;


import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.refresh.RefreshViewModel;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;


/**
 * Pull-to-refresh UI handler that logs refresh resets and adjusts the drag
 * resistance once the pull passes 80dp.
 */
public final class PullRefreshHandler implements PtrUIHandler {

    public PullRefreshHandler(RefreshViewModel viewModel, LottieAnimationView animationView, Context context) {
        super();
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public final void onUIReset(PtrFrameLayout frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        {
        try {
            // Runs on Dispatchers.Default in a fresh scope per reset, so the UI thread does not
            // wait on Firebase. The catch covers only exceptions raised while launching; anything
            // thrown later inside the coroutine is not caught here.
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PullRefreshAnalytics(frame, null));
        } catch (Exception ignored) {
        }
        }
    }

    @Override
    public final void onUIRefreshPrepare(PtrFrameLayout frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    @Override
    public final void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        final Resources resources;
        // Density stays 1 when the frame, context, resources or display metrics are missing,
        // giving a threshold of 80 pixels.
        float density = 1.0f;
        if (frame != null) {
            final Context context = frame.getContext();
            if (context != null) {
                resources = context.getResources();
                if (resources != null) {
                    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                    if (displayMetrics != null) {
                        density = displayMetrics.density;
                    }
                }
            }
        }
        // The cast truncates toward zero: density 2.75 gives 220 pixels and density 1.5 gives 120.
        final int threshold = (int) (80 * density);
        if (frame != null) {
            final View headerView = frame.getHeaderView();
            if (headerView != null) {
                headerView.getHeight();
            }
        }
        // Position and threshold are both in pixels; at density 2.0 the threshold is 160, so a
        // pull at 170 gives 18 and a pull at exactly 160 gives 3.
        int currentPosY = indicator != null ? indicator.getCurrentPosY() : 0;
        int halfThreshold = threshold / 2;
        float resistance;
        // A pull position strictly above the threshold gets resistance 18 and all others get 3. With no
        // indicator the position counts as 0, so 3 applies. A null frame returns without setting
        // anything.
        if (currentPosY > threshold) {
            if (frame == null) {
                return;
            }
            resistance = 18.0f;
        } else {
            if (frame == null) {
                return;
            }
            resistance = 3.0f;
        }
        // Set on every position change, so the resistance drops back to 3 as soon as the pull
        // returns to the threshold or below.
        frame.setResistance(resistance);
    }

    @Override
    public final void onUIRefreshBegin(PtrFrameLayout frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }

    @Override
    public final void onUIRefreshComplete(PtrFrameLayout frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
    }
}
