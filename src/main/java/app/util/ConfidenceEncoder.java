/*
 * Singleton Encoder whose static initializer builds one field descriptor, confidence, tagged with
 * value 1.
 */
package app.util;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import com.google.android.gms.internal.measurement.j7_2;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import tags.FieldTag;

public final class ConfidenceEncoder implements Encoder {
    public static final ConfidenceEncoder INSTANCE = new ConfidenceEncoder();

    static {
        FieldBuilder builder0 = FieldDescriptor.of("confidence");
        FieldTag tag1 = new FieldTag(7);
        tag1.value = 1;
        j7_2.l(tag1, builder0);
    }

    @Override
    public final void encode(Object value, Object target) {
        // Value goes through ReplyModeResolver first; a target that is not an ObjectEncoderContext
        // throws ClassCastException.
        ReplyModeResolver.check(value);
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
