/*
 * Fetches the platform's recorded process exit reasons, passing a null package and zero for both
 * pid and maximum count.
 */
package app.view.compat;

import android.app.ActivityManager;

import java.util.List;

public final class ActivityManagerHelper {
  public static List getHistoricalExitReasons(ActivityManager activityManager) {
    return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
  }
}
