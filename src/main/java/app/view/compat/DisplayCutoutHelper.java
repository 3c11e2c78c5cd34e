/*
 * Wraps two API 30 calls: creating a window context of a fixed window type with no options, and
 * reading display cutout insets from window insets.
 */
package app.view.compat;

import android.content.Context;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class DisplayCutoutHelper {
  public static Context createDisplayWindowContext(Context context) {
    return context.createWindowContext(1001, null);
  }

  public static Insets getDisplayCutoutInsets(WindowInsets windowInsets) {
    return windowInsets.getInsets(WindowInsets.Type.displayCutout());
  }
}
