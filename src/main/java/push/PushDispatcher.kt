package push

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.location.AddDestinationLayerFragment
import app.model.CommonLocationModel

/** Activity result, by kind: 2 (the nav tab's common places) takes the picked place as the destination. */
class PushDispatcher(private val target: Any?, private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            2 -> if (result.resultCode == Activity.RESULT_OK) {
                (target as AddDestinationLayerFragment).selectEndPosition(result.data?.getParcelableExtra<CommonLocationModel>("selected_location"))
            }
        }
    }
}
