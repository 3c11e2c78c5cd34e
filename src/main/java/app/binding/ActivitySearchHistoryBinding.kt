/*
 * Binds activity_search_history from an inflated root, looking up the app bar, the manage and
 * selection controls, the list and its empty view through need.
 */
package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar

/** Views of activity_search_history (the search-history manager). */
class ActivitySearchHistoryBinding(
    val root: View,
    val appBar: CommonAppBar,
    val manageText: TextView,
    val selectionGroup: View,
    val deleteButton: FrameLayout,
    val deleteText: TextView,
    val selectAllIcon: AppCompatImageView,
    val recyclerView: RecyclerView,
    val emptyView: View,
) {
    /** The "manage" entry that starts selection mode; hidden while the history is empty. */
    val selectButton: View get() = manageText

    companion object {
        @JvmStatic
        fun bind(root: View) = ActivitySearchHistoryBinding(
            root,
            need(root, R.id.appBar),
            need(root, R.id.manageText),
            need(root, R.id.selectionGroup),
            need(root, R.id.deleteButton),
            need(root, R.id.deleteText),
            need(root, R.id.selectAllIcon),
            need(root, R.id.recyclerView),
            need(root, R.id.emptyView),
        )
    }
}

/**
 * need infers T from the parameter it fills, so a wrong view class fails with ClassCastException
 * and a missing id with NullPointerException; being private to this file, it does not clash with
 * the same-named helper in ItemSearchHistoryBinding.kt.
 */
private fun <T : android.view.View> need(root: android.view.View, id: Int): T = root.findViewById<T>(id)!!
