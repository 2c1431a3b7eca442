/*
 * Singleton Encoder whose static initializer chains field descriptors for errorCode, imageInfo and
 * isColdCall, each given a FieldTag whose value counts 1, 2, 3 in chaining order.
 */
package app.util;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import com.google.android.gms.internal.measurement.j7_2;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import tags.FieldTag;

public final class ColdCallEncoder implements Encoder {
    public static final ColdCallEncoder INSTANCE = new ColdCallEncoder();

    static {
        FieldBuilder builder0 = FieldDescriptor.of("errorCode");
        FieldTag tag1 = new FieldTag(7);
        tag1.value = 1;
        FieldBuilder builder2 = j7_2.f(tag1, builder0, "imageInfo");
        FieldTag tag3 = new FieldTag(7);
        tag3.value = 2;
        FieldBuilder builder4 = j7_2.f(tag3, builder2, "isColdCall");
        FieldTag tag5 = new FieldTag(7);
        tag5.value = 3;
        j7_2.l(tag5, builder4);
    }

    @Override
    public final void encode(Object value, Object target) {
        // Value is checked by ReplyModeResolver first; target must be an ObjectEncoderContext or
        // the cast throws ClassCastException.
        ReplyModeResolver.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
