package app.update

fun isUpdateAvailable(updateInfo: AppUpdateInfo): Boolean {

    // cả 2 đều không cho phép → không cần nghĩ nữa
    val isAvailable = updateInfo.availability == 2 && (updateInfo.isAllowed(1) || updateInfo.isAllowed(0))
    return isAvailable
}
