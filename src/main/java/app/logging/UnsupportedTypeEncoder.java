/*
 * Fallback encoder that rejects every value by throwing EncodingException with the value's class
 * name.
 */
package app.logging;

import encoders.Encoder;
import encoders.EncodingException;
import encoders.ObjectEncoderContext;

public final class UnsupportedTypeEncoder implements Encoder {

    public static final UnsupportedTypeEncoder INSTANCE = new UnsupportedTypeEncoder();

    @Override
    public final void encode(Object obj, Object obj2) {
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // getCanonicalName returns null for anonymous and local classes, so the message then ends
        // in null.
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
