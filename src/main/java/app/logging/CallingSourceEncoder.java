/*
 * Builds, once at class load, the field descriptors for callingSource, supportedFormats,
 * durationMs and errorCode as a chain. Each helper call puts a tag on the builder of the previous
 * name, builds it and opens the builder for the next name, so tag 1 lands on callingSource and tag
 * 4 on errorCode.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields callingSource, supportedFormats, durationMs and errorCode; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class CallingSourceEncoder implements Encoder {
    /**
     * One shared instance; the class has no instance fields.
     */
    public static final CallingSourceEncoder INSTANCE = new CallingSourceEncoder();

    // builds the field descriptors, tagged 1 to 4
    static {
        FieldBuilder callingSource = FieldDescriptor.builder("callingSource");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // Tag 1 goes on the callingSource builder passed in, and the builder that comes back is
        // the one for supportedFormats.
        FieldBuilder supportedFormats = EnumNames.addNestedField(firstTag, callingSource, "supportedFormats");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 2;
        FieldBuilder durationMs = EnumNames.addNestedField(secondTag, supportedFormats, "durationMs");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 3;
        FieldBuilder errorCode = EnumNames.addNestedField(thirdTag, durationMs, "errorCode");
        FieldTag fourthTag = new FieldTag(8);
        fourthTag.tag = 4;
        // errorCode is last, so encodeTerminal tags and builds it without opening another builder.
        EnumNames.encodeTerminal(fourthTag, errorCode);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
