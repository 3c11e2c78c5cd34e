package viewmodel

import androidx.activity.result.ActivityResultLauncher

/** Runs runtime-permission requests through a launcher the activity registers at creation. */
class PermissionRequester {
    class LauncherHolder {
        var launcher: ActivityResultLauncher<Array<String>>? = null
        /** Gets the next result, then is cleared. */
        var callback: ((Map<String, Boolean>) -> Unit)? = null
    }

    val launcherHolder = LauncherHolder()

    /** Asks for the permissions; false when no launcher is registered (the callback then never runs). */
    fun request(permissions: Array<String>, callback: (Map<String, Boolean>) -> Unit): Boolean {
        val launcher = launcherHolder.launcher ?: return false
        launcherHolder.callback = callback
        launcher.launch(permissions)
        return true
    }
}
