/*
 * Holds a synchronized weak-keyed map from velocity trackers to arbitrary values, and a nested
 * class that forwards axis velocity queries to the platform tracker.
 */
package app.view.compat;

import android.view.VelocityTracker;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class VelocityTrackerCompat {
  /**
   * Weak keys let an entry vanish once its tracker is otherwise unreachable; the synchronized
   * wrapper guards single calls, but iteration still needs locking on the map.
   */
  public static final Map<VelocityTracker, Object> velocityTrackers = Collections.synchronizedMap(new WeakHashMap<>());

  public static final class VelocityTrackerAxisApi {
    public static float getAxisVelocity(VelocityTracker velocityTracker, int i) {
      return velocityTracker.getAxisVelocity(i);
    }

    public static boolean isAxisSupported(VelocityTracker velocityTracker, int i) {
      boolean isAxisSupported;
      isAxisSupported = velocityTracker.isAxisSupported(i);
      return isAxisSupported;
    }

    /**
     * The second int is passed to the platform as the pointer id whose velocity is read on the
     * given axis.
     */
    public static float getAxisVelocity(VelocityTracker velocityTracker, int i, int i2) {
      float axisVelocity;
      axisVelocity = velocityTracker.getAxisVelocity(i, i2);
      return axisVelocity;
    }
  }
}
