package app.callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/** Activity results; kind 0: back from the history manager, a BaseHistoryFragment reloads its history list. */
class ActivityResultHandler(private val target: Any?, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> (target as BaseHistoryFragment).getHistoryAdapter().refresh()
        }
    }
}
