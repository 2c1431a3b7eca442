/*
 * Encoder for a four-field message: supportedFormats, durationMs, errorCode and allowManualInput.
 * When the class loads, these fields get tag values 1 to 4 in that order.
 */
package app.logging;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import camera.internal.FieldBuilder;
import runtime.ObjectChecks;
import tags.FieldTag;

public final class SupportedFormatsEncoder implements Encoder {

    public static final SupportedFormatsEncoder INSTANCE = new SupportedFormatsEncoder();

    static {
        // Each buildAndNext call receives the tag for the current builder's field and the next
        // field's name, and returns that next field's builder. buildLast closes the chain with tag
        // value 4.
        FieldBuilder builder;
        builder = FieldDescriptor.builder("supportedFormats");
        FieldTag tag = new FieldTag(8);
        tag.value = 1;
        builder = ProtoFields.buildAndNext(tag, builder, "durationMs");

        tag = new FieldTag(8);
        tag.value = 2;
        builder = ProtoFields.buildAndNext(tag, builder, "errorCode");

        tag = new FieldTag(8);
        tag.value = 3;
        builder = ProtoFields.buildAndNext(tag, builder, "allowManualInput");

        tag = new FieldTag(8);
        tag.value = 4;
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
