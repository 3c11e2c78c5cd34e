package app.callbacks2

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * Result of a screen a layer opened, by kind: 0 (GenerateRouteLayerFragment.resultLauncher). The route
 * preview launches nothing through it, so kind 0 has nothing to do with the result.
 */
class LaunchResultCallback(val target: Any, val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> Unit
        }
    }
}
