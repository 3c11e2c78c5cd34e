package callbacks

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.lifecycleScope
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import kotlinx.coroutines.launch

/**
 * Result of PickPositionActivity: the chosen place ("selected_location") and, when a saved place was
 * edited, its row id ("original_id"). Saving it is left to CommonLocationsActivity.SaveLocationCoroutine.
 */
class PickPositionResultCallback(private val activity: CommonLocationsActivity, private val kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val data = result.data ?: return
        if (result.resultCode != -1) return
        val model = data.getParcelableExtra<CommonLocationModel>("selected_location") ?: return
        val originalId = data.getStringExtra("original_id")
        activity.lifecycleScope.launch(block = CommonLocationsActivity.SaveLocationCoroutine(activity, originalId, model))
    }
}
