/*
 * Runnable that changes one window's brightness when run: mode 0 pins it at 0.7 and any other mode
 * removes the override. A null window makes it do nothing.
 */
package app.sensor;

import android.view.Window;
import android.view.WindowManager;

/**
 * Sets the window brightness to 0.7 in mode 0, or back to the system default
 * in any other mode.
 */
public final class BrightnessRunnable implements Runnable {
    public final int mode;
    public final Window window;

    @Override public final void run() {
        Window window = this.window;
        switch (mode) {
            case 0:
                WindowManager.LayoutParams layoutParams = window != null ? window.getAttributes() : null;
                if(layoutParams != null) layoutParams.screenBrightness = 0.7f;
                // The change takes effect only when the edited params are written back with
                // setAttributes.
                if(window != null) window.setAttributes(layoutParams);
                break;
            default:
                WindowManager.LayoutParams layoutParams2 = window != null ? window.getAttributes() : null;
                // Any negative value tells Android to drop the override and use the user's
                // preferred brightness.
                if(layoutParams2 != null) layoutParams2.screenBrightness = -1.0f;
                if(window != null) window.setAttributes(layoutParams2);
                break;
        }
    }

    public BrightnessRunnable(final Window window, final int mode) {
        this.mode = mode;
        this.window = window;
    }

}
