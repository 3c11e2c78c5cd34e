/*
 * Sets the tappable element insets on a WindowInsets builder, passing the given insets straight
 * through.
 */
package app.view.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class TappableInsetsHelper {
  public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setTappableElementInsets(insets);
  }
}
