/*
 * Formats an update-info result into a readable status summary and sends it to
 * AppUpdateHelper.logMessage. It then forwards the same info unchanged to the wrapped listener.
 * Because it is a function type, it can be passed wherever a callback taking nullable update info
 * is expected, and AppUpdateHelper.checkForUpdate uses it on the success path.
 */
package app.update

import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

class UpdateStatusLogger(
    val callback: UpdateListener,
) : (AppUpdateInfo?) -> Unit {

    /**
     * The text is built before the callback runs, and the callback still fires when info is null.
     */
    override fun invoke(info: AppUpdateInfo?) {
        AppUpdateHelper.logMessage(
            if (info == null) {
                "updateInfo is null"
            } else {
                buildString {
                    append("availableStatus = ")
                    append(
                        when (info.availability) {
                            UpdateAvailability.UPDATE_NOT_AVAILABLE -> "NOT_AVAILABLE"
                            UpdateAvailability.UPDATE_AVAILABLE -> "AVAILABLE"
                            UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS -> "TRIGGERED_IN_PROGRESS"
                            else -> "UNKNOWN"
                        }
                    )
                    append(" availableVersionCode = ")
                    append(info.availableVersionCode)
                    append("\n                    updatePriority = ")
                    append(info.updatePriority)
                    append("\n                    isImmediateAllowed = ")
                    // 1 and 0 are read as the immediate and flexible update types, the same
                    // pairing InAppUpdater uses.
                    append(info.isAllowed(1))
                    append(" isFlexibleAllowed = ")
                    append(info.isAllowed(0))
                    append("\n                    Status = ")
                    append(
                        when (info.installStatus) {
                            InstallStatus.PENDING -> "PENDING"
                            InstallStatus.DOWNLOADING -> "DOWNLOADING"
                            InstallStatus.INSTALLING -> "INSTALLING"
                            InstallStatus.INSTALLED -> "INSTALLED"
                            InstallStatus.FAILED -> "FAILED"
                            InstallStatus.CANCELED -> "CANCELED"
                            InstallStatus.DOWNLOADED -> "DOWNLOADED"
                            InstallStatus.REQUIRES_UI_INTENT -> "REQUIRES_UI_INTENT"
                            else -> "UNKNOWN"
                        }
                    )
                    // Progress prints as downloaded bytes over total bytes.
                    append("\n                    Download = ")
                    append(info.bytesDownloaded)
                    append('/')
                    append(info.totalBytesToDownload)
                }
            }
        )
        callback.onUpdateInfo(info)
    }
}
