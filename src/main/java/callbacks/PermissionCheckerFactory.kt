package callbacks

import android.app.Activity
import app.ratehelper.RateHelper
import app.ratehelper.SettingRatePrompt

/** HistoryDetailsActivity's lazy rate prompt (kind 2): the app's rate helper for the trip page. */
class PermissionCheckerFactory(private val activity: Activity, private val kind: Int) : () -> RateHelper {
    override fun invoke(): RateHelper = SettingRatePrompt(activity)
}
