/*
 * Advances the buffer step by step, flushing the emitter whenever the code at the new position is
 * in buffer.codes, then releasing it.
 */
package util.drain;

import arrays.Ints;

import runtime.Buffer;
import runtime.Emitter;

public final class Drainer {
    public static final void drainUntil(Buffer buffer, Emitter<Object> emitter, int index) {
        while (true) {
            int position = buffer.position;
            // Returns once position < index < end, or when position and index are both 0. For
            // example, position 3, end 10 and index 5 return at once.
            if ((index <= position || index >= buffer.end) && (position != 0 || index != 0)) {
                buffer.advance();
                int current = buffer.position;
                if (Ints.contains(buffer.codeAt(current), buffer.codes)) {
                    emitter.flush();
                }
                buffer.release();
            } else {
                return;
            }
        }
    }
}
