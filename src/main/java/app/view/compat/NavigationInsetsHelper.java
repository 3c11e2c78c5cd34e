/*
 * Reads the navigation bar insets from a WindowInsets object using the platform's type mask.
 */
package app.view.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class NavigationInsetsHelper {
  public static Insets getNavigationBarInsets(WindowInsets windowInsets) {
    return windowInsets.getInsets(WindowInsets.Type.navigationBars());
  }
}
