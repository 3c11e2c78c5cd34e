package app.update

import z8.a_2

class UpdateStatusLogger(
    val callback: UpdateCallback,
) : (a_2?) -> Unit {

    override fun invoke(info: a_2?) {
        AppUpdateHelper.logMessage(
            if (info == null) {
                "updateInfo is null"
            } else {
                buildString {
                    append("availableStatus = ")
                    append(
                        when (info.b) {
                            1 -> "NOT_AVAILABLE"
                            2 -> "AVAILABLE"
                            3 -> "TRIGGERED_IN_PROGRESS"
                            else -> "UNKNOWN"
                        }
                    )
                    append(" availableVersionCode = ")
                    append(info.a)
                    append("\n                    updatePriority = ")
                    append(info.d)
                    append("\n                    isImmediateAllowed = ")
                    append(info.a(1))
                    append(" isFlexibleAllowed = ")
                    append(info.a(0))
                    append("\n                    Status = ")
                    append(
                        when (info.c) {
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
                    append(info.e)
                    append('/')
                    append(info.f)
                }
            }
        )
        callback.onUpdateInfo(info)
    }
}
