/*
 * Byte buffer whose toString decodes the collected bytes with the configured charset, dropping one
 * trailing carriage return.
 */
package stream.util;

import encoding.EncodingConfig;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class EncodedBuffer extends ByteArrayOutputStream {
    public final EncodingConfig config;

    public EncodedBuffer(EncodingConfig config, int length) {
        super(length);

        this.config = config;
    }

    @Override
    public final String toString() {
        int length = count;
        // Drop a trailing carriage return.
        if (length > 0 && buf[length - 1] == '\r') {
            length -= 1;
        }
        try {
            // The charset-name form throws a checked exception, which cannot occur for an already
            // resolved Charset, so it is rethrown as an AssertionError.
            return new String(buf, 0, length, config.charset.name());
        } catch (UnsupportedEncodingException exception) {
            throw new AssertionError(exception);
        }
    }
}
