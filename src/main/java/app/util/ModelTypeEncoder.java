/*
 * Describes a model-type record for encoding. The static initializer chains builders for
 * modelType, isDownloaded and modelName with tags 1 to 3 but keeps none of them in a field. encode
 * checks its value and then throws, so it never writes any field.
 */
package app.util;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import com.google.android.gms.internal.measurement.j7_2;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import tags.FieldTag;

public final class ModelTypeEncoder implements Encoder {
    public static final ModelTypeEncoder INSTANCE = new ModelTypeEncoder();

    static {
        // Each j7_2.f call finishes the previous field with its tag and starts the next name;
        // j7_2.l finishes modelName with tag 3.
        FieldBuilder modelTypeBuilder = FieldDescriptor.builder("modelType");
        FieldTag fieldTag = new FieldTag(7);
        fieldTag.tag = 1;
        FieldBuilder isDownloadedBuilder = j7_2.f(fieldTag, modelTypeBuilder, "isDownloaded");
        FieldTag fieldTag2 = new FieldTag(7);
        fieldTag2.tag = 2;
        FieldBuilder modelNameBuilder = j7_2.f(fieldTag2, isDownloadedBuilder, "modelName");
        FieldTag fieldTag3 = new FieldTag(7);
        fieldTag3.tag = 3;
        j7_2.l(fieldTag3, modelNameBuilder);
    }

    @Override
    public final void encode(final Object value, final Object context) {
        // The value is checked by ReplyModeResolver.check before the context is cast.
        ReplyModeResolver.check(value);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
        // No fields are written; encoding always ends in a NullPointerException.
        throw null;
    }
}
