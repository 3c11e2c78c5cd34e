/*
 * Immutable map from long keys to objects, held in parallel arrays sorted by key, with size
 * counting the used slots. indexOf binary-searches the keys. put never alters the receiver. It
 * returns a new map with either a cloned value array, or new arrays that merge the entry in key
 * order and drop null values.
 */
package app.collections2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SortedLongObjectMap {
    public final int size;
    @NotNull
    public final long[] keys;
    @NotNull
    public final Object[] values;

    public SortedLongObjectMap(int size, @NotNull long[] keys, @NotNull Object[] values) {
        this.size = size;
        this.keys = keys;
        this.values = values;
    }

    // Binary search over the sorted keys.
    public final int indexOf(long key) {
        int count = this.size;
        int low = 0;
        int high = count - 1;
        int result = -1;
        // With size 0, high is -1 and result stays -1, which encodes insertion point 0.
        if (high != -1) {
            long[] sortedKeys = this.keys;
            // A single key is answered without the loop. A match gives 0, a larger key gives -2,
            // and a smaller key falls through to -1, the same encoding the loop uses.
            if (high == 0) {
                long first = sortedKeys[0];
                if (first == key) {
                    return 0;
                }
                if (first < key) {
                    return -2;
                }
            } else {
                while (low <= high) {
                    int mid = (low + high) >>> 1;
                    long diff = Long.compare(sortedKeys[mid], key);
                    if (diff < 0) {
                        low = mid + 1;
                    } else if (diff <= 0) {
                        return mid;
                    } else {
                        high = mid - 1;
                    }
                }
                // A missing key gives -(insertion point + 1). For keys 10, 20, 30 and key 25, low
                // ends at 2 and the result is -3.
                result = -(low + 1);
            }
        }
        return result;
    }

    // Returns a copy with the entry inserted in key order, dropping entries with null values, or
    // with the value replaced when the key is present.
    @NotNull
    public final SortedLongObjectMap put(long key, @Nullable Object value) {
        int existing = indexOf(key);
        if (existing >= 0) {
            // Only values are copied; the new map shares the unchanged keys array. Storing null
            // keeps the key slot, which a later insert of another key drops.
            Object[] replacedValues = this.values.clone();
            replacedValues[existing] = value;
            return new SortedLongObjectMap(this.size, this.keys, replacedValues);
        }
        int oldSize;
        Object[] currentValues = this.values;
        int present = 0;
        // Only non-null values are counted in the first size slots. The new arrays hold those
        // entries plus one.
        for (int i = 0; i < this.size; i++) {
            if (currentValues[i] != null) {
                present++;
            }
        }
        int newSize = present + 1;
        // No live entries remain, so the result holds just the new pair.
        if (newSize <= 1) {
            long[] singleKeys = new long[newSize];
            Object[] singleValues = new Object[newSize];
            singleKeys[0] = key;
            singleValues[0] = value;
            return new SortedLongObjectMap(newSize, singleKeys, singleValues);
        }
        long[] newKeys = new long[newSize];
        Object[] newValues = new Object[newSize];
        int source = 0;
        int target = 0;
        while (true) {
            oldSize = this.size;
            if (target >= newSize || source >= oldSize) {
                break;
            }
            long currentKey = this.keys[source];
            Object currentValue = this.values[source];
            // The first larger key marks the insertion point. The new entry is written and the
            // loop stops without consuming that source slot.
            if (currentKey > key) {
                newKeys[target] = key;
                newValues[target] = value;
                target++;
                break;
            }
            if (currentValue != null) {
                newKeys[target] = currentKey;
                newValues[target] = currentValue;
                target++;
            }
            source++;
        }
        // Every old key was smaller, so the new entry goes right after the present live entries.
        if (source == oldSize) {
            newKeys[present] = key;
            newValues[present] = value;
        } else {
            // Example: keys 10, 20, 30 with values a, null, c, and put(25, x). Present is 2, so
            // newSize is 3. The loop copies 10 and skips 20, then 30 triggers the insert of 25.
            // Here 30 is copied, giving 10, 25, 30.
            while (target < newSize) {
                long remainingKey = this.keys[source];
                Object remainingValue = this.values[source];
                if (remainingValue != null) {
                    newKeys[target] = remainingKey;
                    newValues[target] = remainingValue;
                    target++;
                }
                source++;
            }
        }
        return new SortedLongObjectMap(newSize, newKeys, newValues);
    }
}
