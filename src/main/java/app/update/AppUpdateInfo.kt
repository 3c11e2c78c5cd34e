package app.update

/**
 * Play's update state read into fields, as the app's update code reads it: the version Play offers,
 * whether an update is available (1 none, 2 available, 3 in progress), the download/install status
 * (11 = downloaded) and which flows (0 flexible, 1 immediate) are allowed.
 */
class AppUpdateInfo(val playInfo: com.google.android.play.core.appupdate.AppUpdateInfo) {
    val availableVersionCode: Int get() = playInfo.availableVersionCode()
    val availability: Int get() = playInfo.updateAvailability()
    val installStatus: Int get() = playInfo.installStatus()
    val updatePriority: Int get() = playInfo.updatePriority()
    val bytesDownloaded: Long get() = playInfo.bytesDownloaded()
    val totalBytesToDownload: Long get() = playInfo.totalBytesToDownload()

    fun isAllowed(type: Int): Boolean = playInfo.isUpdateTypeAllowed(type)
}
