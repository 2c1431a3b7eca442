/*
 * Holds three flags that decide when deferrable surfaces may be force-closed. The quirk
 * constructor reads allowClose from SurfaceQuirk in surfaceQuirks, hasDeferrable from
 * CaptureCloseQuirk in quirks and hasCapture from DeferrableCloseQuirk in quirks; the other
 * constructor sets all three directly. isDeferrableCloseAllowed and forceCloseSurfaces combine the
 * flags in different ways.
 */
package camera;

import app.config.ConfigProvider;
import app.util.LogUtil;

import camera.internal.DeferrableSurface;

import camera.quirks.CaptureCloseQuirk;
import camera.quirks.DeferrableCloseQuirk;
import camera.quirks.SurfaceQuirk;

import java.util.Iterator;
import java.util.List;

public final class SurfaceCloseConfig {
    public boolean allowClose;
    public boolean hasDeferrable;
    public boolean hasCapture;


    public SurfaceCloseConfig(ConfigProvider quirks, ConfigProvider surfaceQuirks) {
        super();
        boolean isForcedCloseEnabled = surfaceQuirks.contains(SurfaceQuirk.class);

        this.allowClose = isForcedCloseEnabled;
        boolean isDeferrableCloseEnabledQuirk = quirks.contains(CaptureCloseQuirk.class);

        this.hasDeferrable = isDeferrableCloseEnabledQuirk;
        boolean isDeferrableCloseEnabledQuirk2 = quirks.contains(DeferrableCloseQuirk.class);

        this.hasCapture = isDeferrableCloseEnabledQuirk2;
    }

    public SurfaceCloseConfig(boolean allowClose, boolean hasDeferrable, boolean hasCapture) {
        this.allowClose = allowClose;
        this.hasDeferrable = hasDeferrable;
        this.hasCapture = hasCapture;
    }

    public final boolean isDeferrableCloseAllowed() {
        boolean bl = this.allowClose;
        // Needs allowClose plus at least one of the other two flags: allowClose true,
        // hasDeferrable false, hasCapture true gives true, while allowClose false gives false
        // whatever the others are.
        if ((hasCapture || this.hasDeferrable) && bl) {
            return true;
        } else {
            return false;
        }
    }

    public final void forceCloseSurfaces(List<DeferrableSurface> deferrableSurfaces) {
        // Any single flag is enough here, unlike isDeferrableCloseAllowed; with all flags false or
        // a null list, nothing is closed or logged, and the debug line is written once after the
        // whole loop.
        if ((this.allowClose || this.hasDeferrable || this.hasCapture) && deferrableSurfaces != null) {
            Iterator<DeferrableSurface> it = deferrableSurfaces.iterator();
            while (it.hasNext()) {
                DeferrableSurface s = it.next();
                s.close();
            }
            LogUtil.debug("ForceCloseDeferrableSurface", "deferrableSurface closed");
        }
    }

}
