/*
 * Encoder for a three-field message: options, eventType and errorCode. When the class loads, these
 * fields get tag values 1, 2 and 3.
 */
package app.logging;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import camera.internal.FieldBuilder;
import runtime.ObjectChecks;
import tags.FieldTag;

public final class OptionsEncoder implements Encoder {

    public static final OptionsEncoder INSTANCE = new OptionsEncoder();

    static {
        // Each tag goes with the builder begun just before it, and buildAndNext also takes the
        // next field's name. buildLast applies tag value 3 to errorCode.
        FieldBuilder builder;
        builder = FieldDescriptor.builder("options");
        FieldTag tag = new FieldTag(8);
        tag.value = 1;
        builder = ProtoFields.buildAndNext(tag, builder, "eventType");

        tag = new FieldTag(8);
        tag.value = 2;
        builder = ProtoFields.buildAndNext(tag, builder, "errorCode");

        tag = new FieldTag(8);
        tag.value = 3;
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
