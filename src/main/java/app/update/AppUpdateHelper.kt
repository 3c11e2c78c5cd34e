package app.update

import android.content.Context
import app.view.compat.StringFormat
import push.FailureListener
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import a4.s_2
import u7.q_2
import A8.c_2
import z8.a_2
import z8.b_2
import z8.d_2
import com.google.android.gms.tasks.TaskExecutors

/**
 * Người giúp / hỗ trợ cập nhật ứng dụng
 */
object AppUpdateHelper {

    var application: BaseApplication? = null
    var appUpdateManager: b_2? = null
    var lastUpdateInfo: a_2? = null

    val listeners = ArrayList<Any>()

    fun logMessage(msg: String) {
        // Ghi log đang tắt.
    }

    fun getAppUpdateManager2(context: Context): b_2? {
        if (appUpdateManager == null) {
            val applicationContext = context.applicationContext
            val synchronizedMap = synchronized(d_2::class.java) {
                if (d_2.a == null) {
                    val contextModule = q_2(applicationContext.applicationContext ?: applicationContext)
                    d_2.a = s_2(contextModule)
                }
                d_2.a
            }
            appUpdateManager = (synchronizedMap!!.a as c_2).zza() as b_2
        }
        return appUpdateManager
    }

    fun release() {
        try {
            application?.let { currentApplication ->
                val manager = getAppUpdateManager2(currentApplication)
                manager?.let {
                    it.b()
                }
            }
        } catch (throwable: Throwable) {
            // Bỏ qua lỗi.
        }
    }



    fun checkForUpdate(callback: UpdateCallback?) {
        val currentApplication = application ?: return
        val localCallback = UpdateCallback { info: a_2? ->
            lastUpdateInfo = info
            callback?.onUpdateInfo(info)
        }
        try {
            val manager = getAppUpdateManager2(currentApplication)
            manager?.let {
                it.d().apply {
                    f(UpdateStatusLogger(localCallback))
                    d(FailureListener(localCallback))
                    a(TaskExecutors.a) { localCallback.onUpdateInfo(null) }
                    b(StringFormat(4))
                }
            } ?: localCallback.onUpdateInfo(null)
        } catch (throwable: Throwable) {
            localCallback.onUpdateInfo(null)
        }
    }

}
