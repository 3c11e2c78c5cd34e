package callbacks

import androidx.activity.result.ActivityResultCallback
import app.move.NotificationPermissionFragment

/** Answers of a permission ask; kind 1: the second notification ask (from the retain dialog) reports its answer as it is. */
class ResultHandler(private val target: Any?, private val kind: Int) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(result: Boolean) {
        when (kind) {
            1 -> (target as NotificationPermissionFragment).finishWithResult(result)
        }
    }
}
