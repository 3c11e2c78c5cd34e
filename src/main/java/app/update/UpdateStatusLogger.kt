package app.update

class UpdateStatusLogger(
    val callback: UpdateListener,
) : (AppUpdateInfo?) -> Unit {

    override fun invoke(info: AppUpdateInfo?) {
        AppUpdateHelper.logMessage(
            if (info == null) {
                "updateInfo is null"
            } else {
                buildString {
                    append("availableStatus = ")
                    append(
                        when (info.availability) {
                            1 -> "NOT_AVAILABLE"
                            2 -> "AVAILABLE"
                            3 -> "TRIGGERED_IN_PROGRESS"
                            else -> "UNKNOWN"
                        }
                    )
                    append(" availableVersionCode = ")
                    append(info.availableVersionCode)
                    append("\n                    updatePriority = ")
                    append(info.updatePriority)
                    append("\n                    isImmediateAllowed = ")
                    append(info.isAllowed(1))
                    append(" isFlexibleAllowed = ")
                    append(info.isAllowed(0))
                    append("\n                    Status = ")
                    append(
                        when (info.installStatus) {
                            1 -> "PENDING"
                            2 -> "DOWNLOADING"
                            3 -> "INSTALLING"
                            4 -> "INSTALLED"
                            5 -> "FAILED"
                            6 -> "CANCELED"
                            11 -> "DOWNLOADED"
                            10 -> "REQUIRES_UI_INTENT"
                            else -> "UNKNOWN"
                        }
                    )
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
