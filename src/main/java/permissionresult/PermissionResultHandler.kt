package permissionresult

import androidx.activity.result.ActivityResultCallback
import viewmodel.PermissionRequester

/** Hands the result of a permission request to the callback waiting in the holder, once. */
class PermissionResultHandler(private val holder: PermissionRequester.LauncherHolder) :
    ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val callback = holder.callback
        holder.callback = null
        callback?.invoke(result)
    }
}
