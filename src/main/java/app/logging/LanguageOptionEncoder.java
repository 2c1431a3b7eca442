/*
 * Builds, at class load, the descriptors for languageOption, isUsingLegacyApi and sdkVersion by
 * chaining EnumNames helpers. Unlike the other encoders in this package, the tags start at 3, so
 * languageOption gets 3, isUsingLegacyApi gets 4 and sdkVersion gets 5.
 */
package app.logging;

import app.core.ReplyModeResolver;
import camera.internal.FieldBuilder;
import encoding.Encoder;
import encoding.FieldDescriptor;
import encoding.ObjectEncoderContext;
import proto.FieldTag;

/**
 * Encoder with the fields languageOption, isUsingLegacyApi and sdkVersion; encoding always fails.
 */
@SuppressWarnings("rawtypes")
public final class LanguageOptionEncoder implements Encoder {
    public static final LanguageOptionEncoder INSTANCE = new LanguageOptionEncoder();

    // builds the field descriptors, tagged 3 to 5
    static {
        FieldBuilder languageOption = FieldDescriptor.builder("languageOption");
        FieldTag firstTag = new FieldTag(8);
        // Each FieldTag is set on its own, so changing this value moves only languageOption's tag.
        firstTag.tag = 3;
        FieldBuilder isUsingLegacyApi = EnumNames.addNestedField(firstTag, languageOption, "isUsingLegacyApi");
        FieldTag secondTag = new FieldTag(8);
        secondTag.tag = 4;
        FieldBuilder sdkVersion = EnumNames.addNestedField(secondTag, isUsingLegacyApi, "sdkVersion");
        FieldTag thirdTag = new FieldTag(8);
        thirdTag.tag = 5;
        // sdkVersion ends the chain with tag 5.
        EnumNames.encodeTerminal(thirdTag, sdkVersion);
    }


    @Override
    public final void encode(Object obj, Object context) {
        ReplyModeResolver.check(obj);
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        throw null;
    }
}
