/*
 * Reads the system gesture insets from a WindowInsets object using the platform's type mask.
 */
package app.view.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class SystemGestureInsetsHelper {
  public static Insets getSystemGestureInsets(WindowInsets windowInsets) {
    return windowInsets.getInsets(WindowInsets.Type.systemGestures());
  }
}
