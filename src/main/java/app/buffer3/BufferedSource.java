/*
 * Declares a source that reads through an internal Buffer and can demand bytes, read single bytes,
 * test for exhaustion or skip ahead.
 */
package app.buffer3;

import java.io.EOFException;

import org.jetbrains.annotations.NotNull;

/**
 * A source that is backed by an internal {@link Buffer}.
 */

public interface BufferedSource extends BufferSource {

    @NotNull
    Buffer getBuffer();

    boolean require(long byteCount);

    byte readByte() throws EOFException;

    boolean exhausted();

    void skip(long byteCount) throws EOFException;
}
