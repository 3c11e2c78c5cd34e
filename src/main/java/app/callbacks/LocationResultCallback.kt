package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.CommonLocationModel

/** Activity result, by kind: 0 (the position editor's map picker) takes the place pinned on the map. */
class LocationResultCallback(private val target: Any?, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            0 -> {
                val picked = if (result.resultCode == Activity.RESULT_OK) result.data?.getParcelableExtra<CommonLocationModel>("selected_location") else null
                if (picked != null) (target as ModifyPositionFragment).onHistoryItemChanged(3, picked)
            }
        }
    }
}
