/*
 * Static one-line wrappers over newer platform setters for a view's transition visibility and
 * force-dark flag, a notification channel's bubbles, and haptic muting in audio attributes.
 */
package app.view.compat;

import android.app.NotificationChannel;
import android.media.AudioAttributes;
import android.view.View;

public final class ApiFeatureHelper {
  public static void applyTransitionVisibility(int value, View view) {
    view.setTransitionVisibility(value);
  }

  /**
   * Always enables bubbles; unlike applyTransitionVisibility, the flag here and in the other
   * setters is fixed rather than passed in.
   */
  public static void allowBubbles(NotificationChannel channel) {
    channel.setAllowBubbles(true);
  }

  public static void muteHapticChannels(AudioAttributes.Builder builder) {
    builder.setHapticChannelsMuted(true);
  }

  public static void disallowForceDark(View view) {
    view.setForceDarkAllowed(false);
  }
}
