/*
 * Reacts to in-app update install states and tells the user how an update went. upgradeListener
 * receives the install callbacks. A finished download is checked again through AppUpdateHelper,
 * then announced by a notification or by a snackbar task on the top screen. A failure or cancel
 * shows a toast instead. When the top activity is not a BaseActivity, the outcome is kept in
 * resumeUpdatePending or checkDownloadedUpdate rather than shown.
 */
package app.subscription

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.lifecycleScope
import app.net.http.SnackBarTask
import app.settings2.AppPreferences
import app.ui.handlers.BaseActivity
import app.update.AppUpdateHelper
import app.update.InstallStateListener
import app.update.AppUpdateInfo
import app.update.UpdateListener
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import toast.CuteToast
import app.analytics.Analytics
import common.AppSettings

object SubscriptionManager {

    val upgradeListener = object : InstallStateListener {
        override fun onInstalling() {
            Logger.tag("AppUpgrade").log("onInstalling")
            // Copies the cached version code of the offered update into the preference for the
            // version being installed.
            AppPreferences.setAppUpgradeVersionCode4Install(
                AppPreferences.getAppUpgradeVersionCodeCache2()
            )
        }

        override fun onUpgradeStatusChanged(installState: InstallState) {
            Logger.tag("AppUpgrade").log("onUpgradeStatusChanged: $installState")
            if (installState.installStatus() != InstallStatus.DOWNLOADED) {
                // Remove the update notification (id 100)
                NotificationManagerCompat.from(AppSettings.getContext())
                    .cancel(null, 100)
            }
            // Any status other than FAILED clears the pending-failure flag. So a later success or
            // a new attempt drops a failure notice that was never shown.
            if (installState.installStatus() != InstallStatus.FAILED) {
                resumeUpdatePending = false
            }
        }

        override fun onDownloaded() {
            Logger.tag("AppUpgrade").log("onDownloaded")
            Analytics.logEvent("version_update", "download_success")
            // Method 1 is counted as a popup download and method 2 as a settings download. Any
            // other value adds only the general download event.
            when (AppPreferences.appUpgradeMethod) {
                1 -> {
                    Analytics.logEvent("version_update", "popup_download_success")
                }
                2 -> {
                    Analytics.logEvent("version_update", "set_download_success")
                }
                else -> Unit
            }
            // After a 200 ms pause the update state is queried again. The upgrade is completed
            // only if it still reports DOWNLOADED.
            GlobalScope.launch {
                delay(200)
                AppUpdateHelper.checkForUpdate(object : UpdateListener {
                    override fun onUpdateInfo(update: AppUpdateInfo?) {
                        if (update == null || update.installStatus != InstallStatus.DOWNLOADED) {
                            return
                        }
                        Logger.tag("AppUpgrade").log("onDownloaded 可安装")
                        completePendingUpgrade(AppSettings.getContext())
                    }
                })
            }
        }

        override fun onFailed() {
            Logger.tag("AppUpgrade").log("onFailed")
            showFailedMsg()
        }

        override fun onCanceled() {
            Logger.tag("AppUpgrade").log("onCanceled")
            showFailedMsg()
        }

    }

    /**
     * Set when a failure could not be shown on the top screen. Cleared by any status update other
     * than FAILED.
     */
    var resumeUpdatePending = false

    /** Set when a downloaded update could not be announced; the next resumed screen checks again. */
    var checkDownloadedUpdate = false

    fun onUpdateDownloaded(activity: AppCompatActivity) {
        // The snackbar task is posted only once the activity is resumed. It is dropped if the
        // activity's lifecycle is destroyed first.
        activity.lifecycleScope.launchWhenResumed {
            AppSettings.post(
                SnackBarTask(activity)
            )
        }
    }

    private fun showFailedMsg() {
        Logger.tag("AppUpgrade").log("showFailedMsg: topActivity = ${ActivityUtils.getTopActivity()?.localClassName}")
        val activity = ActivityUtils.getTopActivity()
        if (activity != null) {
            // Only a BaseActivity gets the toast. For any other activity, or when no activity is
            // on top, the flag is left set for later.
            if (activity is BaseActivity) {
                resumeUpdate(activity)
            } else {
                resumeUpdatePending = true
            }
        } else {
            resumeUpdatePending = true
        }
    }

    fun resumeUpdate(activity: AppCompatActivity) {
        activity.lifecycleScope.launchWhenResumed {
            delay(200)
            // The second launchWhenResumed waits again in case the screen was paused during the
            // 200 ms delay. This way the 2000 ms toast appears only on a resumed activity.
            activity.lifecycleScope.launchWhenResumed {
                CuteToast.make(activity) { text = activity.getString(gps.speedometer.gpsspeedometer.odometer.R.string.update_failed) }.show(2000L)
            }
        }
    }

    fun completePendingUpgrade(context: Context) {
        // If notifications are allowed, a system notification announces the update. Otherwise a
        // BaseActivity on top gets a snackbar, and any other activity sets checkDownloadedUpdate.
        // With no top activity, nothing is recorded.
        if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            UpgradeNotification.show(context)
        } else {
            ActivityUtils.getTopActivity()?.let {
                if (it is BaseActivity) {
                    onUpdateDownloaded(it)
                } else {
                    checkDownloadedUpdate = true
                }
            }
        }
    }

}
