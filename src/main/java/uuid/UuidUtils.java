/*
 * Helpers for UUID text: one checks that a hyphen sits at a given index, and one writes a chosen
 * byte range of a long as hex digit pairs into a byte array.
 */
package uuid;

import synthetic.StringBuilders;

import hex.HexTables;

import org.jetbrains.annotations.NotNull;

public class UuidUtils {
    public static final void checkHyphenAt(int index, @NotNull String str) {
        // An index outside the string throws StringIndexOutOfBoundsException, not the
        // IllegalArgumentException below.
        char ch = str.charAt(index);
        if (ch != '-') {
            throw new IllegalArgumentException(StringBuilders.newBuilder(index, "Expected '-' (hyphen) at index ", ", but was '").append(str.charAt(index)).append('\'').toString().toString());
        }
    }

    // Writes bytes startIndex..endIndex-1 of value (most significant first) as packed hex digit pairs
    public static final void writeLongBytes(long value, @NotNull byte[] bArr, int offset, int startIndex, int endIndex) {
        // shift counts bytes from the low end. With startIndex 0 and endIndex 4, shift runs 7, 6,
        // 5, 4, writing the top four bytes as eight output bytes from offset.
        for (int shift = 7 - startIndex; shift >= 8 - endIndex; shift--) {
            // Masking with 0xFF keeps the index in 0..255 even for negative values.
            int byteValue = (int) (value >> (shift << 3) & 0xFFL);
            int hexPair = HexTables.byteToHexDigits[byteValue];
            int next = offset + 1;
            // Each table entry holds two digits: the high byte is written first, then the low byte
            // at the next position.
            bArr[offset] = (byte) (hexPair >> 8);
            offset = next + 1;
            bArr[next] = (byte) hexPair;
        }
    }
}
