package app.navigation.callbacks

import android.view.View
import app.dialog.LocationMenuPopup
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity

/**
 * The "more" button of a common-locations row (kind 0 of DispatchingFunction2, whose other kind is
 * a copied coroutines internal): closes any open menu and opens the modify/delete popup under the
 * row. HOME and COMPANY cannot be deleted, so their popup hides the delete action.
 */
class LocationActionListener(private val activity: CommonLocationsActivity, private val kind: Int) : (CommonLocationModel, View) -> Unit {
    override fun invoke(item: CommonLocationModel, view: View) {
        val oldPopup = activity.menuPopup
        if (oldPopup != null) {
            try {
                oldPopup.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            oldPopup.actionHandled = false
            oldPopup.actionIndex = 0
            oldPopup.listener = null
            oldPopup.binding = null
        }
        activity.menuPopup = null
        val popup = LocationMenuPopup(activity)
        activity.hideKeyboard()
        val type = item.type
        val isFixedPlace = type == "HOME" || type == "COMPANY"
        val binding = popup.binding
        if (binding != null) {
            // The extra actions are shown only for places other than home and company.
            binding.firstAction.visibility = if (!isFixedPlace) View.VISIBLE else View.GONE
            binding.secondAction.visibility = if (!isFixedPlace) View.VISIBLE else View.GONE
        }
        popup.actionHandled = false
        popup.listener = CommonLocationsCallback(activity, item)
        popup.showAsDropDown(view)
        activity.menuPopup = popup
    }
}
