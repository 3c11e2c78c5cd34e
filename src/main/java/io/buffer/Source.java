package io.buffer;

import java.io.Closeable;

import org.jetbrains.annotations.NotNull;

public interface Source extends Closeable {
    long read(@NotNull Buffer2 sink, long byteCount);

    @NotNull
    Timeout timeout();
}
