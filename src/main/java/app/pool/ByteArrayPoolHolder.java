package app.pool;

import org.jetbrains.annotations.NotNull;

/**
 * Global Byte Array Pool instance
 */
public final class ByteArrayPoolHolder {
    /**
     * One pool shared by all callers, created with 128 as maxSize.
     */
    @NotNull
    public static final ByteArrayPool pool = new ByteArrayPool(128);
}
