/*
 * Finds the first position of a byte among a segment's readable bytes, from first inclusive to
 * last exclusive, and rejects bounds outside the segment.
 */
package app.buffer3;

import org.jetbrains.annotations.NotNull;

public final class ByteSearchKt {

    public static final int indexOf(@NotNull Segment segment, byte b, int first, int last) {
        if (first < 0 || first >= segment.size()) {
            throw new IllegalArgumentException(String.valueOf(first).toString());
        }
        if (!(first <= last) || !(last <= segment.size() )) {
            throw new IllegalArgumentException(String.valueOf(last).toString());
        }

        int pos = segment.pos;
        byte[] data = segment.data;
        for (int i = first; i < last; i++) {
            // Indices are relative to the segment's pos: with pos 4 and a match at data[6], the
            // method returns 2.
            if (data[i + pos] == b) return i;
        }
        return -1;
    }

}
