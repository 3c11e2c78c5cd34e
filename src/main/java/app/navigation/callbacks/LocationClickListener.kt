package app.navigation.callbacks

import android.content.Intent
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/**
 * Tap on a common-locations row (kind 0 of DispatchingFunction12, whose other kinds are the
 * debug-purchase and ad-SDK lambdas). A filled row is handed back as "selected_location"; an
 * empty HOME or COMPANY placeholder opens the editor instead.
 */
class LocationClickListener(private val activity: CommonLocationsActivity, private val kind: Int) : (CommonLocationModel) -> Unit {
    override fun invoke(item: CommonLocationModel) {
        activity.hideKeyboard()
        val type = item.type
        // Home and company entries without an address are edited instead of returned.
        if (type != "HOME" && type != "COMPANY" || item.address.length != 0) {
            val intent = Intent()
            intent.putExtra("selected_location", item)
            activity.setResult(-1, intent)
            activity.finish()
        } else {
            activity.openLocationEditor(item)
        }
    }
}
