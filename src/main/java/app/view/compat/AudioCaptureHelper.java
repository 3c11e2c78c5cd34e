/*
 * Wraps two platform calls: setting an audio attributes builder's allowed capture policy to a
 * fixed value, and recording a coordinator layout's styleable attribute data.
 */
package app.view.compat;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class AudioCaptureHelper {
  public static void applyAllowedCapturePolicy(AudioAttributes.Builder builder) {
    builder.setAllowedCapturePolicy(1);
  }

  /**
   * The default style resource is passed as 0, so only the fixed default style attribute can
   * supply defaults.
   */
  public static void saveStyleableAttributes(CoordinatorLayout coordinatorLayout, Context context, int[] attrs, AttributeSet attrSet, TypedArray array) {
    // default style attribute resource id
    coordinatorLayout.saveAttributeDataForStyleable(context, attrs, attrSet, array, 2130968960, 0);
  }
}
