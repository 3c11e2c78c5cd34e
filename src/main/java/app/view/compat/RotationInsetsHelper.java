/*
 * Copies existing window insets into a new builder for modification, and resets a render node's X
 * rotation to zero degrees.
 */
package app.view.compat;

import android.graphics.RenderNode;
import android.view.WindowInsets;

public final class RotationInsetsHelper {
  public static WindowInsets.Builder createBuilder(WindowInsets windowInsets) {
    return new WindowInsets.Builder(windowInsets);
  }

  public static void resetRotationX(RenderNode renderNode) {
    renderNode.setRotationX(0.0f);
  }
}
