/*
 * allowsDecode accepts a size only when both width and height are strictly above 100. isEnabled
 * reports whether DiskSpaceMonitor.descriptorDir holds fewer than 800 entries. It recounts under
 * DiskSpaceMonitor.lock and otherwise returns the stored answer.
 */
package app.imageutil;

import android.os.SystemClock;

import org.jetbrains.annotations.NotNull;

import sizing.DimensionSpec;
import sizing.Size;

public final class SizeAwareCachePolicy
implements CachePolicy {
    @Override
    public final boolean allowsDecode(@NotNull Size size) {
        DimensionSpec dimensionSpec = size.width;
        boolean isPixels = dimensionSpec instanceof DimensionSpec.PixelDimension;
        // Dimensions that are not pixel values count as unbounded.
        int unbounded = Integer.MAX_VALUE;
        // Example: a width of 200 px with a non-pixel height passes, while a width of exactly 100
        // px fails because the test is strictly greater than 100.
        if ((isPixels ? ((DimensionSpec.PixelDimension) dimensionSpec).pixels : Integer.MAX_VALUE) > 100) {
            dimensionSpec = size.height;
            if ((dimensionSpec instanceof DimensionSpec.PixelDimension ? ((DimensionSpec.PixelDimension) dimensionSpec).pixels : unbounded) > 100) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isEnabled() {
        boolean available;
        synchronized (DiskSpaceMonitor.lock) {
            // Re-count the directory entries at most every 30 calls or 30 seconds.
            if (DiskSpaceMonitor.checkCount++ >= 30 || SystemClock.uptimeMillis() > DiskSpaceMonitor.lastCheckMillis + 30000) {
                // checkCount++ compares the old value, so the 31st call after a reset triggers a
                // recount. Both the counter and the timestamp restart here.
                DiskSpaceMonitor.checkCount = 0;
                DiskSpaceMonitor.lastCheckMillis = SystemClock.uptimeMillis();
                String[] entries = DiskSpaceMonitor.descriptorDir.list();
                // A null listing, which File.list returns for a missing or unreadable directory,
                // counts as zero entries and leaves the policy enabled.
                DiskSpaceMonitor.available = (entries == null ? new String[0] : entries).length < 800;
            }
            available = DiskSpaceMonitor.available;
        }
        return available;
    }
}
