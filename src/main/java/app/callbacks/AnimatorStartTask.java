/*
 * Runnable that starts the held ObjectAnimator. Mode 0 reads a MainActivity constant and any other
 * value reads a SplashActivity constant; in both branches the animator is started and run returns.
 */
package app.callbacks;

import android.animation.ObjectAnimator;

import com.dortador.wipoint.activity.MainActivity;
import com.dortador.wipoint.activity.SplashActivity;

public final class AnimatorStartTask implements Runnable {

    public final int mode;
    public final ObjectAnimator animator;

    /**
     * The animator is started each time run is called, so posting the same task twice starts it
     * twice.
     */
    public AnimatorStartTask(ObjectAnimator animator, int mode) {
        this.mode = mode;
        this.animator = animator;
    }

    @Override
    public void run() {

        switch (mode) {
            case 0:

                int defaultFlag = MainActivity.DEFAULT_FLAG;

                animator.start();
                return;

            default:

                int defaultInt = SplashActivity.DEFAULT_INT;
                animator.start();
                return;

        }

    }
}
