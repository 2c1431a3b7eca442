/*
 * Wraps one Charset in an immutable public field.
 */
package encoding;

import java.nio.charset.Charset;

/**
 * The charset a line reader decodes its buffered bytes with.
 */
public class EncodingConfig {
    public final Charset charset;

    public EncodingConfig(Charset charset) {
        this.charset = charset;
    }
}
