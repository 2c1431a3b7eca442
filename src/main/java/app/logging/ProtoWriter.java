/*
 * Writes objects in protobuf wire format as the ObjectEncoderContext handed to message encoders.
 * encodeValue picks a wire format from each value's runtime type. encodeNested handles nested
 * messages: it runs the message's encoder once into a byte counter to learn the length, then again
 * into the real stream. The out field is shared state that encodeNested swaps temporarily, so
 * encoders must write only through this context. Field numbers and integer forms come from the
 * Protobuf property on each FieldDescriptor.
 */
package app.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import encoders.BaseEncoder;
import encoders.Encoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoderContext;
import encoders.ValueEncoder;
import encoding.CountingOutputStream;
import encoding.ValueBinder;
import camera.internal.FieldBuilder;
import tags.FieldTag;

public final class ProtoWriter implements ObjectEncoderContext {
    public static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Encoder used for each entry of a Map value. Every entry is written as its own nested message
     * under the map's field.
     */
    public static final MapEntryEncoder NULL_ENCODER;

    /**
     * The output stream where the instance encodes the data.
     */
    public OutputStream out;
    /**
     * Keyed by exact runtime class. A match makes the value a length-delimited nested message.
     */
    public final Map objectEncoders;
    /**
     * Keyed by exact runtime class. These encoders write through fieldContext rather than as
     * nested messages.
     */
    public final Map valueEncoders;
    /**
     * Tried last, for any object no earlier branch handled, and written as a nested message.
     */
    public final Encoder fallbackEncoder;

    /**
     * Shared context handed to value encoders.
     */
    public final ValueBinder fieldContext = new ValueBinder(this, 1);
    /**
     * Built in the static block from the names key and value with tag values 1 and 2.
     */
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;

    public ProtoWriter(ByteArrayOutputStream out, Map objectEncoders, Map valueEncoders, Encoder fallbackEncoder) {
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    /**
     * Reads the field number from the descriptor's Protobuf property and throws EncodingException
     * if the property is absent. Callers shift it left by 3 and OR in the wire type: tag 3 with
     * length-delimited type 2 gives key 26.
     */
    public static int protoTag(FieldDescriptor fieldDescriptor) {
        Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        return ((ProtobufConfig) protobuf).tag;
    }

    /**
     * Emits 7 bits per byte, low bits first, with 0x80 set on every byte but the last, so 300
     * gives 0xAC then 0x02. The unsigned shift ends a negative int after five bytes: -1 gives four
     * 0xFF bytes, then 0x0F.
     */
    public final void writeVarint32(int i) throws IOException {
        while (true) {
            long l = (long) i;
            long l1 = 127 & l;
            if ((l & -128) != 0) {
                out.write((int) (l1 | 128));
                i >>>= 7;
            } else {
                out.write((int) l1);
                return;
            }
        }
    }

    /**
     * Same scheme on 64 bits, so any negative long takes ten bytes.
     */
    public final void writeVarint64(long l) throws IOException {
        while (true) {
            long l1 = 127 & l;
            if ((-128 & l) != 0) {
                out.write((((int) l1) | 128));
                l >>>= 7;
            } else {
                out.write(((int) l1));
                return;
            }
        }
    }

    /**
     * Every add overload passes skipDefault true, so zero, false and empty values write nothing.
     * Each returns this so calls can be chained.
     */
    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, Object obj) throws IOException {
        encodeValue(fieldDescriptor, obj, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, double d) throws IOException {
        encodeDouble(fieldDescriptor, d, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, int i) throws IOException {
        encodeInt(fieldDescriptor, i, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, long value) throws IOException {
        encodeLong(fieldDescriptor, value, true);
        return this;
    }

    @Override
    public final ObjectEncoderContext add(FieldDescriptor fieldDescriptor, boolean value) throws IOException {
        encodeInt(fieldDescriptor, value ? 1 : 0, true);
        return this;
    }

    /**
     * Branch order matters. Double and Float are tested before the general Number case, which
     * would truncate them through longValue. All built-in types are handled before any registered
     * encoder is consulted.
     */
    public final void encodeValue(FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        if (obj == null) {
            return;
        }
        // Strings are written as UTF-8 with wire type 2: the key, then the byte length as a
        // varint, then the bytes.
        if (obj instanceof CharSequence) {
            CharSequence charSequence = (CharSequence) obj;
            if (!skipDefault || charSequence.length() != 0) {

                writeVarint32(protoTag(fieldDescriptor) << 3 | 2);
                byte[] bytes = charSequence.toString().getBytes(UTF8);
                writeVarint32(bytes.length);
                out.write(bytes);
            }
            return;
        }
        // Each element goes under the same field with skipDefault false, so zeros and empty
        // strings inside a repeated field are kept. Null elements are still skipped by the first
        // check.
        if (obj instanceof Collection) {
            Iterator it = ((Collection) obj).iterator();
            while (it.hasNext()) {
                encodeValue(fieldDescriptor, it.next(), false);
            }
            return;
        }
        // Each entry becomes its own nested message with skipDefault false, so empty entries are
        // still written.
        if (obj instanceof Map) {
            Iterator it2 = ((Map) obj).entrySet().iterator();
            while (it2.hasNext()) {
                encodeNested(NULL_ENCODER, fieldDescriptor, (Map.Entry) it2.next(), false);
            }
            return;
        }
        if (obj instanceof Double) {
            encodeDouble(fieldDescriptor, (Double) obj, skipDefault);
            return;
        }
        if (obj instanceof Float) {
            float floatValue = (Float) obj;
            if (!skipDefault || floatValue != 0.0f) {
                // Wire type 5 marks a 4-byte little-endian value.
                writeVarint32((protoTag(fieldDescriptor) << 3) | 5);
                out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putFloat(floatValue).array());
            }
            return;
        }
        // Integer, Long, Short and Byte are widened to long here. Any other Number subclass loses
        // its fractional part through longValue.
        if (obj instanceof Number) {
            encodeLong(fieldDescriptor, ((Number) obj).longValue(), skipDefault);
            return;
        }
        if (obj instanceof Boolean) {
            encodeInt(fieldDescriptor, ((Boolean) obj).booleanValue() ? 1 : 0, skipDefault);
            return;
        }
        // Raw bytes are length-delimited like strings, with no charset conversion.
        if (obj instanceof byte[]) {
            byte[] data = (byte[]) obj;
            if (skipDefault && data.length == 0) {
                return;
            }
            writeVarint32(protoTag(fieldDescriptor) << 3 | 2);
            writeVarint32(data.length);
            out.write(data);
            return;
        }
        // The lookup uses the exact class, so a subclass of a registered type does not match and
        // falls through to the later branches.
        Encoder encoder = (Encoder) objectEncoders.get(obj.getClass());
        if (encoder != null) {
            encodeNested(encoder, fieldDescriptor, obj, skipDefault);
            return;
        }
        Class<?> valueType = obj.getClass();
        BaseEncoder valueEncoder = (ValueEncoder) valueEncoders.get(valueType);
        if (valueEncoder != null) {
            // reset the shared value context for this field
            ValueBinder binder = fieldContext;
            // fieldContext is a single object reused for every value. Its encoded flag, field and
            // skipDefault must be reset before each call, and a value encoder must finish with it
            // before another value is written.
            binder.encoded = false;
            binder.field = fieldDescriptor;
            binder.skipDefault = skipDefault;
            valueEncoder.encode(obj, binder);
            return;
        }
        // Enums always pass skipDefault true, so a value whose number or ordinal is 0 is omitted
        // even inside a collection. ProtoEnum is checked first so its own number takes precedence
        // over the ordinal.
        if (obj instanceof ProtoEnum) {
            encodeInt(fieldDescriptor, ((ProtoEnum) obj).getNumber(), true);
            return;
        }
        if (obj instanceof Enum) {
            encodeInt(fieldDescriptor, ((Enum) obj).ordinal(), true);
            return;
        }
        encodeNested(this.fallbackEncoder, fieldDescriptor, obj, skipDefault);
    }

    /**
     * 0.0 and -0.0 compare equal, so both are dropped when skipDefault is set. Otherwise the value
     * is written with wire type 1 as 8 little-endian bytes.
     */
    public final void encodeDouble(FieldDescriptor fieldDescriptor, double d, boolean skipDefault) throws IOException {
        if (skipDefault && d == 0.0d) {
            return;
        }
        int protoTag = protoTag(fieldDescriptor);
        writeVarint32((protoTag << 3) | 1);
        out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putDouble(d).array());
    }

    /**
     * The ordinal of the property's encoding selects the form. 0 writes a plain varint, 1 a zigzag
     * varint, and 2 a 4-byte little-endian value with wire type 5. Any other ordinal writes
     * nothing, not even the key.
     */
    public final void encodeInt(FieldDescriptor fieldDescriptor, int i, boolean skipDefault) throws IOException {
        if (skipDefault && i == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufConfig = (ProtobufConfig) protobuf;
        int ordinal = protobufConfig.encoding.ordinal();
        int tag = protobufConfig.tag;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                } else {
                    writeVarint32((tag << 3) | 5);
                    out.write(ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(i).array());
                    return;
                }
            }
            // zigzag encoding
            writeVarint32(tag << 3);
            // Signs are interleaved so small negatives stay short: 0 maps to 0, -1 to 1, 1 to 2
            // and -2 to 3. For -1, (-1 >> 31) is -1, -1 + -1 is -2, and -1 ^ -2 = 1.
            writeVarint32((i >> 31) ^ (i + i));
            return;
        }
        // Plain form: the key with wire type 0, then the int as a varint, so any negative value
        // takes five bytes.
        writeVarint32(tag << 3);
        writeVarint32(i);
    }

    /**
     * Mirrors encodeInt on 64 bits, except that ordinal 2 here uses wire type 1 with 8
     * little-endian bytes.
     */
    public final void encodeLong(FieldDescriptor fieldDescriptor, long value, boolean skipDefault) throws IOException {
        if (skipDefault && value == 0) {
            return;
        }
        Protobuf protobuf = (Protobuf) fieldDescriptor.getProperty(Protobuf.class);
        if (protobuf == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }
        ProtobufConfig protobufConfig = (ProtobufConfig) protobuf;
        int ordinal = protobufConfig.encoding.ordinal();
        int i = protobufConfig.tag;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    return;
                }
                writeVarint32((i << 3) | 1);
                out.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(value).array());
                return;
            }
            // zigzag encoding
            writeVarint32(i << 3);
            // For -3, (-3 >> 63) is -1 and -3 + -3 is -6, and -1 ^ -6 = 5.
            writeVarint64((value >> 63) ^ (value + value));
            return;
        }
        writeVarint32(i << 3);
        writeVarint64(value);
    }

    /**
     * The encoder runs twice, so it must produce the same bytes both times, and any side effects
     * happen twice. Since each nesting level repeats this, a message nested d levels deep is
     * encoded 2^d times in total.
     */
    public final void encodeNested(Encoder encoder, FieldDescriptor fieldDescriptor, Object obj, boolean skipDefault) throws IOException {
        // the nested message is encoded once to measure its length, then written length-delimited
        CountingOutputStream countingOutputStream = new CountingOutputStream(1);
        long length;
        try {
            OutputStream outputStream = this.out;
            // Every write from the encoder goes into the counter, including its own nested add
            // calls. The finally restores the real stream even when the encoder throws.
            this.out = countingOutputStream;
            try {
                encoder.encode(obj, this);
            } finally {
                this.out = outputStream;
            }
            length = countingOutputStream.count;
        } catch (Throwable th) {
            try {
                countingOutputStream.close();
            } catch (Throwable suppressed) {
                try {
                    Class[] parameterTypes = {Throwable.class};
                    Class cls = Throwable.class;
                    Method declaredMethod = cls.getDeclaredMethod("addSuppressed", parameterTypes);
                    Object[] args = {suppressed};
                    declaredMethod.invoke(th, args);
                } catch (Exception ignored) {
                }
            }
            throw th;
        }
        countingOutputStream.close();
        // With skipDefault set, an encoder that writes nothing leaves the field out entirely.
        // Otherwise an empty message is written as the key plus length 0.
        if (skipDefault && length == 0) {
            return;
        }
        int protoTag = protoTag(fieldDescriptor);
        writeVarint32((protoTag << 3) | 2);
        writeVarint64(length);
        encoder.encode(obj, this);
    }

    static {
        // The key and value descriptors are built with the same FieldBuilder and FieldTag steps
        // the message encoders use, and NULL_ENCODER is assigned after both.
        FieldBuilder keyBuilder = FieldDescriptor.builder("key");
        FieldTag keyTag = new FieldTag(8);
        keyTag.value = 1;
        KEY_DESCRIPTOR = ProtoFields.build(keyTag, keyBuilder);
        FieldBuilder valueBuilder = FieldDescriptor.builder("value");
        FieldTag valueTag = new FieldTag(8);
        valueTag.value = 2;
        VALUE_DESCRIPTOR = ProtoFields.build(valueTag, valueBuilder);
        NULL_ENCODER = MapEntryEncoder.INSTANCE;
    }
}
