/*
 * Validates mode numbers for ScanSettings, whose schema array carries the shared INSTANCE.
 */
package proto.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g1_2;

// Accepts the mode numbers 0, 1 and 2.
public final class ModeVerifier implements g1_2 {
    public static final ModeVerifier INSTANCE = new ModeVerifier();


    @Override
    public final boolean d(int number) {
        // Mirrors the 1-to-3 mapping of ScanSettings.getMode; unlisted numbers get 0, the only
        // false case, so 3 or -1 is rejected.
        int mode = 1;
        switch (number) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
            default:
                mode = 0;
                break;
        }
        return mode != 0;
    }
}
