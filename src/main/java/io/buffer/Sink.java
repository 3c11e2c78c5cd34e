package io.buffer;

import java.io.Closeable;
import java.io.Flushable;

import org.jetbrains.annotations.NotNull;

/**
 * Receives a stream of bytes.
 */
public interface Sink extends Closeable, Flushable {
    void write(@NotNull Buffer2 source, long byteCount);

    @Override
    void flush();

    @NotNull
    Timeout timeout();

    @Override
    void close();
}
