/*
 * Builds an HEVC codec string such as "hvc1.1.6.L93" from the profile, tier and level fields read
 * from a bit reader. The reader must already be positioned so that skipping 24 bits reaches the
 * profile space bits. The prefix table maps the two-bit profile space, 0 to 3, to an empty string
 * or a letter.
 */
package app.util;

import com.google.android.exoplayer2.util.ParsableNalUnitBitArray;
import com.google.android.exoplayer2.util.Util;

public abstract class HevcCodecs {
    public static final byte[] NAL_START_CODE = {0, 0, 0, 1};
    public static final String[] PROFILE_SPACE_PREFIXES = {"", "A", "B", "C"};

    public static String buildCodecString(ParsableNalUnitBitArray reader) {
        // The 24 bits skipped here precede the profile fields the reader is expected to reach
        // next.
        reader.skipBits(24);
        int profileSpace = reader.readBits(2);
        boolean tierFlag = reader.readBit();
        int profileIdc = reader.readBits(5);
        int profileCompatibilityFlags = 0;
        // Bit i of the flags receives the i-th bit read, so the first bit read lands in bit 0.
        // Reading only a second and third set bit gives 0x6.
        for (int i = 0; i < 32; i++) {
            if (reader.readBit()) {
                profileCompatibilityFlags |= 1 << i;
            }
        }
        int[] constraintBytes = new int[6];
        for (int i = 0; i < 6; i++) {
            constraintBytes[i] = reader.readBits(8);
        }
        int levelIdc = reader.readBits(8);
        // For profile space 0, profile 1, flags 0x6, low tier and level 93 this yields
        // "hvc1.1.6.L93".
        StringBuilder codecString = new StringBuilder(Util.formatInvariant("hvc1.%s%d.%X.%c%d", PROFILE_SPACE_PREFIXES[profileSpace], Integer.valueOf(profileIdc), Integer.valueOf(profileCompatibilityFlags), Character.valueOf(tierFlag ? 'H' : 'L'), Integer.valueOf(levelIdc)));
        // Trailing zero constraint bytes are left out of the codec string.
        int trailingByteCount = 6;
        // For constraint bytes {0x90,0,0,0,0,0} the count drops to 1, so only ".90" is appended.
        // If all six are zero, nothing is appended.
        while (trailingByteCount > 0 && constraintBytes[trailingByteCount - 1] == 0) {
            trailingByteCount--;
        }
        for (int index = 0; index < trailingByteCount; index++) {
            codecString.append(String.format(".%02X", Integer.valueOf(constraintBytes[index])));
        }
        return codecString.toString();
    }
}
