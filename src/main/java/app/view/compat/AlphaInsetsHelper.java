/*
 * Static pass-through wrappers that set a render node's alpha or a window insets builder's
 * mandatory system gesture insets; noOp does nothing at all.
 */
package app.view.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class AlphaInsetsHelper {
  public static void noOp() {
  }

  public static void applyAlpha(RenderNode renderNode, float value) {
    renderNode.setAlpha(value);
  }

  public static void applyMandatorySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setMandatorySystemGestureInsets(insets);
  }
}
