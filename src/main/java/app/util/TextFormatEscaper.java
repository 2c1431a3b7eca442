/*
 * Renders a ByteString as escaped text: quote, apostrophe and backslash get a backslash prefix,
 * bytes 7 to 13 get letter escapes, printable ASCII 32 to 126 is copied, and any other byte
 * becomes a backslash and three octal digits.
 */
package app.util;

import androidx.datastore.preferences.protobuf.ByteString;
import holders.ValueHolder;

public abstract class TextFormatEscaper {
    public static String escapeBytes(ByteString bytes) {
        ValueHolder holder = new ValueHolder(29, bytes);
        // Sized to the byte count, the minimum output length since each byte yields at least one
        // character.
        StringBuilder sb = new StringBuilder(bytes.size());
        int index;
        for(index = 0; index < ((ByteString)holder.value).size(); ++index) {
            // byteAt gives a signed byte, so values 128 to 255 arrive negative and fall to the
            // octal branch.
            int b = ((ByteString)holder.value).byteAt(index);
            switch(b) {
                case 34: {
                    sb.append("\\\"");
                    break;
                }
                case 39: {
                    sb.append("\\\'");
                    break;
                }
                case 92: {
                    sb.append("\\\\");
                    break;
                }
                // Java matches cases by value, so bytes 7 to 13 listed below never reach this
                // default despite its position.
                default: {
                    if(b >= 32 && b <= 126) {
                        sb.append(((char)b));
                    }
                    else {
                        // three-digit octal escape
                        sb.append('\\');
                        // The top digit takes only two bits, since a byte has eight; byte -1 gives
                        // 3, 7, 7, printing \377, and byte 0 prints \000.
                        sb.append(((char)((b >>> 6 & 3) + 48)));
                        sb.append(((char)((b >>> 3 & 7) + 48)));
                        sb.append(((char)((b & 7) + 48)));
                    }

                    break;
                }
                case 7: {
                    sb.append("\\a");
                    break;
                }
                case 8: {
                    sb.append("\\b");
                    break;
                }
                case 9: {
                    sb.append("\\t");
                    break;
                }
                case 10: {
                    sb.append("\\n");
                    break;
                }
                case 11: {
                    sb.append("\\v");
                    break;
                }
                case 12: {
                    sb.append("\\f");
                    break;
                }
                case 13: {
                    sb.append("\\r");
                    break;
                }
            }
        }

        return sb.toString();
    }
}
