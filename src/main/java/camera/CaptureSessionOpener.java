/*
 * Sets up the pieces for opening a camera capture session. The constructor binds a StateCallback
 * to this opener. Only when configs contain SessionQuirk does it build initFuture through a
 * CompleterFunction; otherwise initFuture is FutureUtils.immediateFuture(null).
 * configureCaptureSession is static and uses none of that state: it gathers the capture configs
 * from the items, combines them, and chains session setup onto the combined result.
 */
package camera;

import android.hardware.camera2.CameraDevice;

import app.camera.CameraSession;
import app.camera.CaptureConfigItem;
import app.camera.CompleterFunction;
import app.camera.SessionFutureFunction;
import app.camera.StateCallback;

import app.concurrent.SessionHolder;

import app.config.ConfigProvider;

import app.util.FutureUtils;

import camera.config.SessionConfig;

import camera.futures.FutureChain;
import camera.futures.FutureCombiner;

import camera.quirks.SessionQuirk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CaptureSessionOpener {
    public final Object lock = new Object();
    public final StateCallback stateCallback;
    public final boolean isSupported;
    public final ab.a_2 initFuture;
    public boolean closed;
    public SessionHolder sessionHolder;

    public CaptureSessionOpener(ConfigProvider configs) {
        super();
        StateCallback callback = new StateCallback(this);
        this.stateCallback = callback;
        // The same quirk check sets isSupported and picks which future initFuture holds, so the
        // two always agree.
        boolean isBurstCaptureEnabled = configs.contains(SessionQuirk.class);
        this.isSupported = isBurstCaptureEnabled;
        this.initFuture = isBurstCaptureEnabled ? com.bumptech.glide.d_2.i(new CompleterFunction(5, this)) : FutureUtils.immediateFuture(null);
    }


    public static FutureChain configureCaptureSession(CameraDevice device, CameraSession session, SessionConfig config, List surfaces, ArrayList<CaptureConfigItem> captureConfigItems) {
        ArrayList configs = new ArrayList();
        Iterator<CaptureConfigItem> it = captureConfigItems.iterator();
        while (it.hasNext()) {
            // Each item contributes one capture config, in iteration order.
            Object captureConfig = it.next().getCaptureConfig();
            configs.add(captureConfig);
        }
        // The combiner gets its own copy of the collected list.
        ArrayList copiedArray = new ArrayList<>(configs);
        FutureCombiner combinerFuture = new FutureCombiner(copiedArray, false, com.bumptech.glide.c_2.d());

        FutureChain chain = FutureChain.from(combinerFuture);
        SessionFutureFunction sessionFutureFunction = new SessionFutureFunction(session, device, config, surfaces);
        // SessionFutureFunction carries the device, session, config and surfaces and is applied to
        // the combined result; the chain is returned without blocking the caller.
        return chain.transformAsync(sessionFutureFunction, com.bumptech.glide.c_2.d());
    }

}
