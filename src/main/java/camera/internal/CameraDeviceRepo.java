/*
 * Describes a camera device: its id, output and surface lists selected by an int, its config,
 * state listeners and a state callback run through a dispatch executor.
 */
package camera.internal;

import java.util.List;

import app.concurrent.DispatchExecutor;
import camera.api.CameraInfo;
import camera.callbacks.StateCallback;
import camera.config.CameraConfig;

public interface CameraDeviceRepo extends CameraInfo {
    void addStateListener(StateListener stateListener);

    String getId();

    List getOutputs(int i);

    List getSurfaces(int i);

    CameraConfig getCameraConfig();

    void setStateCallback(DispatchExecutor dispatchExecutor, StateCallback stateCallback);

    /**
     * Returns this object itself unless an implementation overrides it.
     */
    default CameraDeviceRepo unwrap() {
        return this;
    }
}
