/*
 * Builds, when the class loads, the descriptors for errorCode, imageInfo, isColdCall and options
 * through a chain of EnumNames helpers. Each call tags and builds the builder returned by the call
 * before it, then opens the builder for the next name.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields errorCode, imageInfo, isColdCall and options; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class ErrorEventEncoder implements Encoder {
    public static final ErrorEventEncoder INSTANCE = new ErrorEventEncoder();

    // builds the field descriptors, tagged 1 to 4
    static {
        FieldBuilder errorCode = FieldDescriptor.builder("errorCode");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // Tag 1 goes on errorCode, not imageInfo, because the helper tags the builder passed in
        // and returns the new one.
        FieldBuilder imageInfo = EnumNames.addNestedField(firstTag, errorCode, "imageInfo");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 2;
        FieldBuilder isColdCall = EnumNames.addNestedField(secondTag, imageInfo, "isColdCall");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 3;
        FieldBuilder options = EnumNames.addNestedField(thirdTag, isColdCall, "options");
        FieldTag fourthTag = new FieldTag(8);
        fourthTag.tag = 4;
        // Tag 4 finishes options, and encodeTerminal opens no further builder.
        EnumNames.encodeTerminal(fourthTag, options);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
