/*
 * Writes the given display cutout mode into window layout params without checking its value.
 */
package app.view.compat;

import android.view.WindowManager;

public final class LayoutParamsHelper {
  public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams layoutParams, int mode) {
    layoutParams.layoutInDisplayCutoutMode = mode;
  }
}
