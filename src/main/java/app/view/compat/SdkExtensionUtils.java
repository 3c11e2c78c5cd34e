/*
 * Wraps two platform calls: reading the SDK extension version for level 34, and starting a route
 * discovery preference builder.
 */
package app.view.compat;

import android.media.RouteDiscoveryPreference;
import android.os.ext.SdkExtensions;

import com.google.android.gms.internal.ads.zzgvm;

public final class SdkExtensionUtils {
    public static int getSdkExtensionVersion() {
        return SdkExtensions.getExtensionVersion(34);
    }

    public static RouteDiscoveryPreference.Builder createDiscoveryBuilder(zzgvm preferredFeatures) {
        // The false argument leaves active scanning off.
        return new RouteDiscoveryPreference.Builder(preferredFeatures, false);
    }
}
