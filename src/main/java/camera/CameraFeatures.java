/*
 * Derives two feature flags from quirk lookups, using a different rule depending on whether n
 * equals 1.
 */
package camera;

import app.config.ConfigProvider;

import camera.quirks.CaptureQuirk;
import camera.quirks.FlashQuirk;
import camera.quirks.PreviewQuirk;
import camera.quirks.QuirkLookup;

public final class CameraFeatures {
    public final boolean available;
    public boolean enabled;

    public CameraFeatures(ConfigProvider configs, int n) {
        super();
        boolean enablePreviewCapture = false;
        // For any n other than 1, available follows configs containing PreviewQuirk and enabled
        // follows QuirkLookup returning a CaptureQuirk; for n == 1, enabled is false and available
        // needs configs.get(FlashQuirk) to be non-null.
        if (n != 1) {
            this.available = configs.contains(PreviewQuirk.class);
            enablePreviewCapture = (QuirkLookup.get(CaptureQuirk.class) != null);
            this.enabled = enablePreviewCapture;
            return;
        }
        this.enabled = false;
        if (configs.get(FlashQuirk.class) != null) enablePreviewCapture = true;
        this.available = enablePreviewCapture;
    }


}
