/*
 * Once the cached data has been saved, shows a toast on the given activity saying the cache is
 * about to be written to the database.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import kotlinx.coroutines.CoroutineScope
import utils.DebugUtils

/**
 * 缓存数据保存结束后执行的协程体，提示开始把缓存写入数据库
 */
class CacheSaveCoroutine(private val activity: DebugInsertDataActivity) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DebugUtils.showToast(activity, "缓存数据顺利保存结束，开始把缓存写入数据库")
    }

}
