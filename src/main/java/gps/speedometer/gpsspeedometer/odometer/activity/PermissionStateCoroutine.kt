/*
 * Suspending body that switches to the main dispatcher and runs PermissionStateUiUpdate for the
 * activity there, whichever dispatcher started it, returning once that update finishes.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 权限状态协程
 */
class PermissionStateCoroutine(private val activity: PermissionSettingsActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // 切换到主线程处理权限变化
        withContext(Dispatchers.Main, PermissionStateUiUpdate(activity))
    }
}
