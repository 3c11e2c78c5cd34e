/*
 * A suspend-function object that, when invoked, shows a toast on the given activity saying that
 * caching finished and the database write is starting.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.debug

import common.showToast
import kotlinx.coroutines.CoroutineScope

class TestCacheFinishedCoroutine(
    private val activity: DebugInsertDataActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        showToast(activity, "缓存数据顺利保存结束，开始把缓存写入数据库")
    }
}
