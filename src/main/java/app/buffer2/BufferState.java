/*
 * Extends the base buffer with a public, mutable long position field; the constructor passes
 * readPosition straight up.
 */
package app.buffer2;

import buffers.BaseBuffer;

public final class BufferState extends BaseBuffer {
    public long position;

    public BufferState(int readPosition) {
        super(readPosition);
    }
}
