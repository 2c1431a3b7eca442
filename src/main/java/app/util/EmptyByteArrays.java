/*
 * Holds one shared zero-length byte array constant.
 */
package app.util;

public abstract class EmptyByteArrays {
    public static final byte[] EMPTY_BYTES = new byte[0];
}
