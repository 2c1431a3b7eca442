/*
 * Builds, when the class loads, a single errorCode field descriptor with tag 1. It uses
 * encodeTerminal directly because no further field follows.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the field errorCode; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class ErrorCodeEncoder implements Encoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    // builds the field descriptor, tagged 1
    static {
        FieldBuilder errorCode = FieldDescriptor.builder("errorCode");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // encodeTerminal applies the tag and builds the descriptor in one step.
        EnumNames.encodeTerminal(firstTag, errorCode);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
