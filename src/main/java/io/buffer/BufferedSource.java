package io.buffer;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BufferedSource extends Source, ReadableByteChannel {
    @NotNull
    Buffer2 getBuffer();

    @NotNull
    ByteString readByteString();

    boolean request(long byteCount);

    int select(@NotNull Options options);

    long readAll(@NotNull ByteSink2 sink);

    @NotNull
    String readString(@NotNull Charset charset);

    @Nullable
    String readUtf8Line() throws EOFException;

    boolean rangeEquals(long offset, @NotNull ByteString bytes);
}
