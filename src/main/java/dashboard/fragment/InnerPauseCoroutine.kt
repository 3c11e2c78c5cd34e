/*
 * Passes the fragment and its pause flag to the fragment's permission checker, but only after
 * PermissionChecker.isGranted() returns true.
 */
package dashboard.fragment

import app.ratehelper.PermissionChecker

class InnerPauseCoroutine(
    private val fragment: SpeedStateFragment,
    private val pause: Boolean
) {
    // 僅在檢查通過時才交由檢查器處理暫停
    suspend fun execute() {
        if (!PermissionChecker.isGranted()) return
        fragment.permissionChecker?.handlePause(fragment, pause)
    }
}
