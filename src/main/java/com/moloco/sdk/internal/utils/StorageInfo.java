/*
 * Value object pairing a count of available bytes with a count of total bytes, with equality,
 * hashing and text form all based on those two fields.
 */
package com.moloco.sdk.internal.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class StorageInfo {
    public final long availableBytes;
    public final long totalBytes;

    public StorageInfo(long available, long total) {
        availableBytes = available;
        totalBytes = total;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof StorageInfo)) {
            return false;
        }
        StorageInfo storage = (StorageInfo) o;

        if (this.availableBytes != storage.availableBytes) {
            return false;
        }
        return totalBytes == storage.totalBytes;
    }

    @Override
    public final int hashCode() {
        // Equal to 31·hash(available) + hash(total), which stays consistent with equals. For
        // example, available=5 and total=10 give 5·31 + 10 = 165.
        return Long.hashCode(totalBytes) + (Long.hashCode(availableBytes) * 31);
    }

    @Override
    @NotNull
    public final String toString() {
        // Produces, for example, StorageInfo(availableBytes=5, totalBytes=10).
        return "StorageInfo(availableBytes=" + availableBytes + ", totalBytes=" + totalBytes + ")";
    }
}
