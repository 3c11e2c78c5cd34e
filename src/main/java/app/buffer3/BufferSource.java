package app.buffer3;

import org.jetbrains.annotations.NotNull;

/**
 * A source of bytes that are read into a {@link Buffer}.
 */
public interface BufferSource extends AutoCloseable {
    /**
     * Reads from this source into {@code sink}, at most {@code byteCount} bytes, and returns a count.
     */
    long read(@NotNull Buffer sink, long byteCount);

}
