/*
 * Message type built like ScanRequest, with four scalar fields and a registered default instance;
 * o answers with the schema, a new instance, a builder or the default by operation number. Its
 * schema passes ModeVerifier.INSTANCE, and getMode turns the raw stored mode into a value from 1
 * to 3.
 */
package proto.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o2_2;

public final class ScanSettings extends d1_2 implements f2_2 {
    private static final ScanSettings DEFAULT_INSTANCE;

    private int bitField0;
    private String name;
    private String value;
    private String description;
    private int mode;

    static {
        ScanSettings scanSettings = new ScanSettings();
        DEFAULT_INSTANCE = scanSettings;
        d1_2.i(ScanSettings.class, scanSettings);
    }

    public ScanSettings() {
        // mode and bitField0 keep their zero defaults, so a new message's getMode returns 1.
        name = "";
        value = "";
        description = "";
    }

    /**
     * Unlike ScanRequest, op 1 answers 1 directly with no stored flag, op 5 builds
     * MessageBuilder(10), and unmatched ops return null with no side effect.
     */
    @Override
    public final Object o(d1_2 message, int op) {
        switch(op - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = new Object[]{"", "", ModeVerifier.INSTANCE, "", "", ""};
                return new o2_2(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ScanSettings();
            case 4:
                return new MessageBuilder(10);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ScanSettings getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ScanSettings getInstance() {
        return DEFAULT_INSTANCE;
    }

    // Mode numbers 0 to 2 map to 1 to 3; any other number maps to 1.
    public final int getMode() {
        // Starts at 1 because the switch has no default branch. Example: stored 2 gives 3, and
        // stored 0 gives 1.
        int mode = 1;
        switch (this.mode) {
            case 0:
                mode = 1;
                break;
            case 1:
                mode = 2;
                break;
            case 2:
                mode = 3;
                break;
        }
        return mode;
    }

    public final String getName() {
        return this.name;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getValue() {
        return this.value;
    }
}
