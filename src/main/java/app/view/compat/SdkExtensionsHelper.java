/*
 * Reads the platform SDK extension version for two fixed extension identifiers and returns the
 * numbers the platform reports.
 */
package app.view.compat;

import android.os.ext.SdkExtensions;

public final class SdkExtensionsHelper {
  public static int getSdkExtensionVersion() {
    return SdkExtensions.getExtensionVersion(31);
  }

  public static int getAutoSdkExtensionVersion() {
    return SdkExtensions.getExtensionVersion(1000000);
  }
}
