/*
 * A step in a chain of futures that opens a capture session once an earlier stage has produced its
 * list of outputs. The constructor stores the session, camera device and settings as plain Object
 * fields, and apply casts them back before handing them to the session helper along with the
 * incoming list.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import app.futures.PendingResult;

import app.session.SessionSettings;

import app.functions.FutureFunction;

import java.util.List;

public final class SessionFutureFunction implements FutureFunction {
    public final Object session;
    public final CameraDevice device;
    public final Object config;
    public final Object outputs;

    public SessionFutureFunction(CameraSession cameraSession,
            CameraDevice cameraDevice, SessionSettings sessionConfig, List list) {
        this.session = cameraSession;
        this.device = cameraDevice;
        this.config = sessionConfig;
        this.outputs = list;
    }

    @Override
    public final PendingResult apply(Object obj) {
        CameraSession cameraSession = (CameraSession)session;
        SessionSettings sessionConfig = (SessionSettings)config;
        List list = (List)outputs;
        // The argument must be a List, otherwise this cast throws ClassCastException.
        List list2 = (List)obj;
        // Opens through the session's delegate, using the outputs resolved by the preceding future.
        return SessionUtils.openSession(cameraSession.delegate, device, sessionConfig, list2);
    }
}
