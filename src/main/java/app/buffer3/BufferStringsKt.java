/*
 * Decodes UTF-8 text from a Buffer and removes the decoded bytes, reading either straight from the
 * head segment or from a copied array.
 */
package app.buffer3;

import text.Utf8Decoder;

import org.jetbrains.annotations.NotNull;

public final class BufferStringsKt{

    public static final String readUtf8(Buffer buffer,long toLong) {
        if(toLong == 0) return "";
        Segment head = buffer.head;
        if(head == null) throw new IllegalStateException("Unreacheable");

        // When the head segment holds every requested byte, they are decoded in place and then
        // discarded; otherwise they are first copied across segments into one array.
        if(head.size() >= toLong) {
            int pos = head.pos;
             String str = Utf8Decoder.decode(pos,Math.min(head.limit,pos + (int) toLong),head.data);
            buffer.discard(toLong);
            return str;
        }else{
            byte[] b = BufferBytes.readByteArray(buffer, (int) toLong);
            return Utf8Decoder.decode(0,b.length,b);
        }
    }

    public static final @NotNull String readUtf8All(@NotNull BufferedSource readUtf8All){
        // Requests Long.MAX_VALUE bytes to fill the buffer before decoding its whole current size.
        readUtf8All.require(Long.MAX_VALUE);
        return readUtf8(readUtf8All.getBuffer(),readUtf8All.getBuffer().size);
    }
}
