/*
 * Sets insets for the given type mask on a WindowInsets builder, passing both straight through.
 */
package app.view.compat;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class InsetsBuilderHelper {
  public static void applyInsets(WindowInsets.Builder builder, int type, Insets insets) {
    builder.setInsets(type, insets);
  }
}
