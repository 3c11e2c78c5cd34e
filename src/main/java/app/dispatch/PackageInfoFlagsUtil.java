/*
 * Builds a PackageInfoFlags value with no flags set for PackageManager calls taking the flags
 * object. That type exists only from API 33.
 */
package app.dispatch;

import android.content.pm.PackageManager;

public final class PackageInfoFlagsUtil {
    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        return PackageManager.PackageInfoFlags.of(0L);
    }
}
