/*
 * Builds, at class load, the descriptors for modelType, isDownloaded and modelName with tags 1, 2
 * and 3. Each new builder from EnumNames.addNestedField is passed into the next call, so a tag
 * always lands on the name before the one just opened.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields modelType, isDownloaded and modelName; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class ModelTypeEncoder implements Encoder {
    public static final ModelTypeEncoder INSTANCE = new ModelTypeEncoder();

    // builds the field descriptors, tagged 1 to 3
    static {
        FieldBuilder modelType = FieldDescriptor.builder("modelType");
        FieldTag firstTag = new FieldTag(8);
        firstTag.tag = 1;
        // Tags modelType with 1 and opens the isDownloaded builder.
        FieldBuilder isDownloaded = EnumNames.addNestedField(firstTag, modelType, "isDownloaded");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 2;
        FieldBuilder modelName = EnumNames.addNestedField(secondTag, isDownloaded, "modelName");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 3;
        // modelName is tagged 3 and built, and no builder follows it.
        EnumNames.encodeTerminal(thirdTag, modelName);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
