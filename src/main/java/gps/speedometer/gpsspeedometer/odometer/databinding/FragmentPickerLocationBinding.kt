/*
 * Binds the place-search fragment. bind looks up the app bar, search input, content and result
 * panels, both action buttons, the action text and the location list under the root. It then
 * descends into the included result layout to find its lv_basic list. Every lookup must succeed or
 * bind throws, so a binding exists only when the whole layout, include included, is present.
 */
package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar

/** Views of fragment_picker_location (place search with its history) and its result list. */
class FragmentPickerLocationBinding(
    val root: View,
    val appBar: CommonAppBar,
    val searchInput: AppCompatEditText,
    val contentLayout: View,
    val resultLayout: View,
    val firstActionButton: View,
    val secondActionButton: View,
    val actionText: TextView,
    val locationList: RecyclerView,
    val includeLayout: IncludeBinding,
) {
    /** The result list: its root holds lv_basic (the list) and view_empty. */
    class IncludeBinding(val root: ConstraintLayout, val listContainer: RecyclerView)

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentPickerLocationBinding {
            // The include is found first because lv_basic is searched inside it, not under the
            // root. This ties the list to this include even if the same id appears elsewhere in
            // the tree.
            val include = root.findViewById<ConstraintLayout>(R.id.includeLayout)!!
            // Arguments follow the constructor's parameter order. Each lookup's view type comes
            // from the parameter it fills, so they must stay in that order.
            return FragmentPickerLocationBinding(
                root,
                need(root, R.id.appBar),
                need(root, R.id.searchInput),
                need(root, R.id.contentLayout),
                need(root, R.id.resultLayout),
                need(root, R.id.firstActionButton),
                need(root, R.id.secondActionButton),
                need(root, R.id.actionText),
                need(root, R.id.locationList),
                IncludeBinding(include, need(include, R.id.lv_basic)),
            )
        }
    }
}

/**
 * Same strict lookup as in the other binding files, private to this file.
 */
private fun <T : android.view.View> need(root: android.view.View, id: Int): T = root.findViewById<T>(id)!!
