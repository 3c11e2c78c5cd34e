/*
 * Copies a list or map into a read-only form that fits its size. Zero entries give the shared
 * empty instance, one entry gives a singleton, and more give an unmodifiable wrapper around a
 * fresh copy. Later changes to the source never show through.
 */
package app.imageutil;

import collections.CollectionUtils;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptyMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public final class ImmutableCollections {
    @NotNull
    public static final List immutableListOf(@NotNull ArrayList arrayList) {
        int n = arrayList.size();
        if (n != 0) {
            if (n != 1) {
                // Copying before wrapping keeps later changes to arrayList out of the result.
                return Collections.unmodifiableList(new ArrayList(arrayList));
            }
            return Collections.singletonList(CollectionUtils.first(arrayList));
        }
        return EmptyList.INSTANCE;
    }

    @NotNull
    public static final <K, V> Map<K, V> immutableMapOf(@NotNull Map<K, ? extends V> map) {
        int n = map.size();
        if (n != 0) {
            if (n != 1) {
                // LinkedHashMap keeps the source map's iteration order in the copy.
                return Collections.unmodifiableMap(new LinkedHashMap<>(map));
            }
            Map.Entry<K, ? extends V> entry = (Map.Entry<K, ? extends V>)CollectionUtils.firstOf(map.entrySet());
            
            return Collections.singletonMap(entry.getKey(), entry.getValue());
        }
        return (Map<K, V>) EmptyMap.INSTANCE;
    }
}
