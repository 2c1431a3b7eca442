/*
 * Encoder for a two-field message, errorCode and durationMs. When the class loads, its static
 * block builds their field descriptors with tag values 1 and 2. encode checks its arguments.
 */
package app.logging;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import camera.internal.FieldBuilder;
import runtime.ObjectChecks;
import tags.FieldTag;

public final class ErrorEncoder implements Encoder {

    public static final ErrorEncoder INSTANCE = new ErrorEncoder();

    static {
        // Each FieldTag is passed together with the builder for the field started just before it.
        // buildAndNext also takes the next field's name and returns that field's builder, so
        // errorCode pairs with tag value 1 and durationMs with 2.
        FieldBuilder builder;
        builder = FieldDescriptor.builder("errorCode");
        FieldTag tag = new FieldTag(8);
        tag.value = 1;
        builder = ProtoFields.buildAndNext(tag, builder, "durationMs");

        tag = new FieldTag(8);
        tag.value = 2;
        ProtoFields.buildLast(tag, builder);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // obj must be non-null, and obj2 must be an ObjectEncoderContext, or the check or the cast
        // throws.
        ObjectChecks.checkNotNull(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
