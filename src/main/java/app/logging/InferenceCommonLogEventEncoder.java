/*
 * Builds, at class load, the descriptors for inferenceCommonLogEvent, options and imageInfo,
 * tagged 1, 2 and 3 in that order. Each builder returned by EnumNames.addNestedField is passed
 * into the next call.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields inferenceCommonLogEvent, options and imageInfo; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class InferenceCommonLogEventEncoder implements Encoder {
    public static final InferenceCommonLogEventEncoder INSTANCE = new InferenceCommonLogEventEncoder();

    // builds the field descriptors, tagged 1 to 3
    static {
        FieldBuilder inferenceCommonLogEvent = FieldDescriptor.builder("inferenceCommonLogEvent");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // Here tag 1 is put on inferenceCommonLogEvent, and the returned builder is the one for
        // options.
        FieldBuilder options = EnumNames.addNestedField(firstTag, inferenceCommonLogEvent, "options");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 2;
        FieldBuilder imageInfo = EnumNames.addNestedField(secondTag, options, "imageInfo");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 3;
        // imageInfo takes tag 3 and, being last, goes through encodeTerminal.
        EnumNames.encodeTerminal(thirdTag, imageInfo);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
