package app.binding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/** Views of popup_location_menu (the modify/delete menu of a common place). */
class PopupLocationMenuBinding(
    val locationAddressView: View,
    val optionsContainer: LinearLayout,
    val deleteLocationView: TextView,
    val dividerView: View,
    val modifyLocationView: TextView,
    val separatorView: View,
) {
    /** The delete row and its divider: hidden for HOME and COMPANY, which cannot be deleted. */
    val firstAction: View get() = deleteLocationView
    val secondAction: View get() = dividerView
}
