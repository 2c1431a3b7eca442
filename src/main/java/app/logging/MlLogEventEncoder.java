/*
 * Builds, at class load, the descriptors for logEventKey, eventCount and inferenceDurationStats,
 * tagged 1 to 3 in name order. Each EnumNames call tags and builds the builder it receives and
 * returns the builder for the next name.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields logEventKey, eventCount and inferenceDurationStats; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class MlLogEventEncoder implements Encoder {
    public static final MlLogEventEncoder INSTANCE = new MlLogEventEncoder();

    // builds the field descriptors, tagged 1 to 3
    static {
        FieldBuilder logEventKey = FieldDescriptor.builder("logEventKey");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // logEventKey receives tag 1; the returned builder belongs to eventCount.
        FieldBuilder eventCount = EnumNames.addNestedField(firstTag, logEventKey, "eventCount");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 2;
        FieldBuilder inferenceDurationStats = EnumNames.addNestedField(secondTag, eventCount, "inferenceDurationStats");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 3;
        // The last builder is finished by encodeTerminal, which returns nothing.
        EnumNames.encodeTerminal(thirdTag, inferenceDurationStats);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
