package app.logging;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import encoding.Encoder;
import encoding.ObjectEncoderContext;

/**
 * Encodes {@link Map.Entry} objects
 */
@SuppressWarnings({"rawtypes"})
public final class MapEntryEncoder implements Encoder {

    // One shared instance is enough because the encoder keeps no fields.
    public static final MapEntryEncoder INSTANCE = new MapEntryEncoder();

    /**
     * Writes the entry's key and value under the key and value descriptors of {@link ProtoWriter}.
     *
     * @param obj     Must be {@link Map.Entry}
     * @param context context
     */
    @Override
    @SuppressWarnings("unchecked")
    public final void encode(Object obj, Object context)
            throws IOException {
        // Throws ClassCastException when obj is not a Map.Entry or context is not an
        // ObjectEncoderContext.
        Map.Entry entry = (Map.Entry) obj;
        ObjectEncoderContext ctx = (ObjectEncoderContext) context;
        // reading the field makes sure ProtoWriter is initialized
        Charset charset = ProtoWriter.CHARSET;

        ctx.add(ProtoWriter.KEY_DESCRIPTOR, entry.getKey());
        ctx.add(ProtoWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
