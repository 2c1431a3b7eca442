/*
 * Message type with one registered default instance and a dispatcher o that, by operation number,
 * answers the init flag, a schema naming g0_2, ScanSettings and d0_2, a new instance, a
 * MessageBuilder, or the default. Repeated fields start on the shared n2_2.n0 list and strings
 * start empty, so a fresh message reads as empty through its getters.
 */
package proto.scan;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.e0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.f2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.g0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.k1_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.n2_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.o2_2;

public final class ScanRequest extends d1_2 implements f2_2 {
    private static final ScanRequest DEFAULT_INSTANCE;

    private int bitField0;
    /**
     * Holds 2 until o sets it, then 1 or 0 depending on whether a message was passed.
     */
    private byte memoizedIsInitialized = 2;
    private String name;
    private String value;
    private k1_2 elements;
    private k1_2 entries;
    private e0_2 info;
    private k1_2 items;
    private k1_2 records;
    private String description;

    static {
        // DEFAULT_INSTANCE is assigned before d1_2.i registers it, so the registered object and
        // the one o returns for op 6 are the same.
        ScanRequest scanRequest = new ScanRequest();
        DEFAULT_INSTANCE = scanRequest;
        d1_2.i(ScanRequest.class, scanRequest);
    }

    public ScanRequest() {
        // One shared list object backs all four repeated fields until they are replaced.
        k1_2 emptyList = n2_2.n0;
        this.name = "";
        this.value = "";
        this.elements = emptyList;
        this.entries = emptyList;
        this.items = emptyList;
        this.records = emptyList;
        this.description = "";
    }


    @Override
    public final Object o(d1_2 message, int op) {
        // op 1 returns the flag, op 3 the schema, op 4 a new message, op 5 MessageBuilder(8) and
        // op 6 the default; other values, such as 2, fall to default. Example: o(null, 2) gives op
        // - 1 = 1, sets the flag to 0 and returns null.
        switch(op - 1) {
            case 2:
                Object[] glue = new Object[]{"", "", "", "", "", g0_2.class, "", ScanSettings.class, "", "", d0_2.class, ""};
                return new o2_2(DEFAULT_INSTANCE, "", glue);
            case 3:
                return new ScanRequest();
            case 4:
                return new MessageBuilder(8);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                this.memoizedIsInitialized = message == null ? (byte) 0 : (byte) 1;
                return null;
            case 0:
                return this.memoizedIsInitialized;
        }
    }

    public static ScanRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same object as getDefaultInstance; neither creates a message.
     */
    public static ScanRequest getInstance() {
        return DEFAULT_INSTANCE;
    }

    public final e0_2 getInfo() {
        // An unset info falls back to e0_2.q() instead of being returned as null.
        e0_2 info = this.info;
        return info == null ? e0_2.q() : info;
    }

    public final k1_2 getRecords() {
        return this.records;
    }

    public final k1_2 getItems() {
        return this.items;
    }

    public final k1_2 getEntries() {
        return this.entries;
    }

    public final k1_2 getElements() {
        return this.elements;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getName() {
        return this.name;
    }
}
