/*
 * Provides one shared empty sorted long-keyed map with size zero and zero-length arrays.
 */
package app.collections2;

import org.jetbrains.annotations.NotNull;

public final class EmptyCollections {

    @NotNull
    public static final SortedLongObjectMap EMPTY;

    static {
        SortedLongObjectMap sortedLongObjectMap = new SortedLongObjectMap(0, new long[0], new Object[0]);
        EMPTY = sortedLongObjectMap;
    }
}
