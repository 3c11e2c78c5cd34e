/*
 * Holds one shared Play Core update manager and the most recent update info. checkForUpdate
 * requests the info asynchronously, logs it through UpdateStatusLogger, stores it in
 * lastUpdateInfo and passes it to the caller. A failure, a cancellation, a thrown error or a
 * missing manager reports null instead. release asks the same manager to complete an update.
 */
package app.update

import android.content.Context
import android.app.Application
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import common.AppSettings

/**
 * Người giúp / hỗ trợ cập nhật ứng dụng
 */
object AppUpdateHelper {

    /**
     * Falls back to AppSettings when nothing was assigned, so null means neither source supplied
     * an application.
     */
    var application: Application? = null
        get() = field ?: AppSettings.applicationOrNull()
    var appUpdateManager: AppUpdateManager? = null
    var lastUpdateInfo: AppUpdateInfo? = null

    val listeners = ArrayList<Any>()

    fun logMessage(msg: String) {
        // Ghi log đang tắt.
    }

    /**
     * Creates the manager once, from the application context when one exists, and returns the
     * cached manager on later calls.
     */
    fun getAppUpdateManager2(context: Context): AppUpdateManager? {
        if (appUpdateManager == null) {
            appUpdateManager = AppUpdateManagerFactory.create(context.applicationContext ?: context)
        }
        return appUpdateManager
    }

    @JvmStatic
    fun release() {
        try {
            application?.let { currentApplication ->
                val manager = getAppUpdateManager2(currentApplication)
                manager?.let {
                    it.completeUpdate()
                }
            }
        } catch (throwable: Throwable) {
            // Bỏ qua lỗi.
        }
    }



    @JvmStatic
    fun checkForUpdate(callback: UpdateListener?) {
        val currentApplication = application ?: return
        // Every path below reports through this wrapper, so lastUpdateInfo is overwritten before
        // the caller hears, and it becomes null on failure.
        val localCallback = UpdateListener { info: AppUpdateInfo? ->
            lastUpdateInfo = info
            callback?.onUpdateInfo(info)
        }
        try {
            val manager = getAppUpdateManager2(currentApplication)
            manager?.let {
                it.appUpdateInfo.apply {
                    addOnSuccessListener { info -> UpdateStatusLogger(localCallback).invoke(AppUpdateInfo(info)) }
                    addOnFailureListener { localCallback.onUpdateInfo(null) }
                    addOnCanceledListener { localCallback.onUpdateInfo(null) }
                }
            } ?: localCallback.onUpdateInfo(null)
        } catch (throwable: Throwable) {
            localCallback.onUpdateInfo(null)
        }
    }

}
