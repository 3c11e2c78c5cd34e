package io.buffer;

import java.nio.channels.WritableByteChannel;

import org.jetbrains.annotations.NotNull;

/**
 * A sink with convenience methods, like {@link #writeByte(int)} and {@link #writeUtf8(String)},
 * to encode and write data.
 */
public interface BufferedSink extends Sink, WritableByteChannel {
    @NotNull
    BufferedSink writeUtf8(@NotNull String string);

    @NotNull
    BufferedSink writeByteString(@NotNull ByteString byteString);

    long writeAll(@NotNull Source source);

    @NotNull
    BufferedSink writeByte(int b);

    @NotNull
    BufferedSink writeBytes(int offset, int byteCount, @NotNull byte[] source);

    @NotNull
    BufferedSink writeDecimalLong(long v);
}
