/*
 * Camera defaults: a shared 320x240 size, a shared DefaultOption built with false, and a
 * per-instance DeviceInfo fetched from QuirkLookup.
 */
package camera;

import android.util.Size;

import app.common.DefaultOption;

import camera.quirks.DeviceInfo;
import camera.quirks.QuirkLookup;

public final class CameraDefaults {
    public static final Size DEFAULT_SIZE = new Size(320, 240);
    public static final DefaultOption DEFAULT_CONFIG = new DefaultOption(false);
    public final DeviceInfo deviceInfo = (DeviceInfo) QuirkLookup.get(DeviceInfo.class);
}
