package io.buffer;

import org.jetbrains.annotations.NotNull;

public final class Base642 {
    @NotNull
    public static final byte[] BASE64;

    static {
        ByteString empty = ByteString.EMPTY;
        ByteString encodeUtf8 = ByteString.ByteStringCompanion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/");
        BASE64 = encodeUtf8.data;
        ByteString.ByteStringCompanion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
