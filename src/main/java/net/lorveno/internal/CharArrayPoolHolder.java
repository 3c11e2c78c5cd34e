/*
 * Picks the shared source of 2048-char buffers once, at class load. Setting the system property
 * ktor.internal.cio.disable.chararray.pooling to true makes every acquire allocate a fresh array.
 * Otherwise a SizedPool built with 4096 creates and reuses them.
 */
package net.lorveno.internal;

import app.pool.ObjectPool;
import app.pool.SizedPool;
import pool.UnpooledPool;

import org.jetbrains.annotations.NotNull;

public final class CharArrayPoolHolder {
    @NotNull
    public static final ObjectPool<char[]> CHAR_ARRAY_POOL;

    static {
        boolean disabled;
        String property = System.getProperty("ktor.internal.cio.disable.chararray.pooling");
        if (property != null) {
            // Boolean.parseBoolean accepts only true, ignoring case; any other value keeps pooling
            // on.
            disabled = Boolean.parseBoolean(property);
        } else {
            disabled = false;
        }
        if (disabled) {
            CHAR_ARRAY_POOL = new UnpooledPool<char[]>() {
                @Override
                public final char[] acquire() {
                    return new char[2048];
                }
            };
        } else {
            CHAR_ARRAY_POOL = new SizedPool<char[]>(4096) {
                @Override
                public final char[] create() {
                    return new char[2048];
                }
            };
        }
    }
}
