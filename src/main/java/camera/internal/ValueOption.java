/*
 * Implements CameraOption by holding one immutable int value.
 */
package camera.internal;

import camera.api.CameraOption;

public final class ValueOption implements CameraOption {
    public final int value;

    public ValueOption(int value) {
        this.value = value;
    }
}
