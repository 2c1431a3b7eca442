/*
 * Encoder for a three-field message: logEventKey, eventCount and inferenceDurationStats. When the
 * class loads, they get tag values 1, 2 and 3.
 */
package app.logging;

import encoders.Encoder;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import camera.internal.FieldBuilder;
import runtime.ObjectChecks;
import tags.FieldTag;

public final class InferenceLogEventEncoder implements Encoder {

    public static final InferenceLogEventEncoder INSTANCE = new InferenceLogEventEncoder();

    static {
        // Each tag is passed with the builder of the field begun before it and the next field's
        // name. buildLast applies tag 3 to the final field.
        FieldBuilder builder;
        builder = FieldDescriptor.builder("logEventKey");
        FieldTag tag = new FieldTag(8);
        tag.value = 1;
        builder = ProtoFields.buildAndNext(tag, builder, "eventCount");

        tag = new FieldTag(8);
        tag.value = 2;
        builder = ProtoFields.buildAndNext(tag, builder, "inferenceDurationStats");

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
