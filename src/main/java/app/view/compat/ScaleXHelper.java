/*
 * Sets a render node's horizontal scale factor to the given value.
 */
package app.view.compat;

import android.graphics.RenderNode;

public final class ScaleXHelper {
  public static void applyScaleX(RenderNode renderNode, float value) {
    renderNode.setScaleX(value);
  }
}
