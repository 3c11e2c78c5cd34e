/*
 * Sets stable insets on a WindowInsets builder, and marks a render node as having overlapping
 * rendering, returning whether that value changed.
 */
package app.view.compat;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class WindowInsetsRenderHelper {
  public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
    builder.setStableInsets(insets);
  }

  public static boolean setOverlappingRendering(RenderNode renderNode) {
    return renderNode.setHasOverlappingRendering(true);
  }
}
