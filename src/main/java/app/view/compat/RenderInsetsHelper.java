/*
 * Three static pass-through wrappers: building a blend-mode color filter from a color and mode,
 * setting a render node's vertical scale, and setting system gesture insets on a window insets
 * builder.
 */
package app.view.compat;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RenderInsetsHelper {
  public static BlendModeColorFilter createBlendModeFilter(int color, BlendMode mode) {
    return new BlendModeColorFilter(color, mode);
  }

  public static void applyScaleY(RenderNode renderNode, float value) {
    renderNode.setScaleY(value);
  }

  public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setSystemGestureInsets(insets);
  }
}
