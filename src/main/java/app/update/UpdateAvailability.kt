package app.update

import com.google.android.play.core.install.model.UpdateAvailability

fun isUpdateAvailable(updateInfo: AppUpdateInfo): Boolean {

    // cả 2 đều không cho phép → không cần nghĩ nữa
    return updateInfo.availability == UpdateAvailability.UPDATE_AVAILABLE && (updateInfo.isAllowed(1) || updateInfo.isAllowed(0))
}
