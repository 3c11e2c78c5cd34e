package app.callbacks

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.model.CommonLocationModel

/** Result of MapPickerActivity: a RESULT_OK "selected_location" is picked (page index 3). */
class MapPickResultCallback(private val fragment: SearchHistoryFragment) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val location = result.data?.getParcelableExtra<CommonLocationModel>("selected_location") ?: return
        fragment.onHistoryItemChanged(3, location)
    }
}
