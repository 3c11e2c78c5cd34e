package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Views of fragment_search_destination: the search bar (back, input, clear, search), the map and
 * common-places entries, the history list (searchResultRv) and the result list (emptyLayout).
 */
class FragmentSearchDestinationBinding(
    val root: View,
    val backTv: View,
    val searchEt: AppCompatEditText,
    val actionIv: AppCompatImageView,
    val searchTv: TextView,
    val mapSelectionTv: TextView,
    val commonLocationsTv: TextView,
    val searchResultRv: RecyclerView,
    val emptyLayout: EmptyLayout,
) {
    /** The search results: root holds lv_basic (content) and view_empty. */
    class EmptyLayout(val root: ConstraintLayout, val content: RecyclerView)

    companion object {
        @JvmStatic
        fun bind(root: View): FragmentSearchDestinationBinding {
            val empty = need<ConstraintLayout>(root, R.id.emptyLayout)
            return FragmentSearchDestinationBinding(
                root, need(root, R.id.backTv), need(root, R.id.searchEt), need(root, R.id.actionIv),
                need(root, R.id.searchTv), need(root, R.id.mapSelectionTv), need(root, R.id.commonLocationsTv),
                need(root, R.id.searchResultRv), EmptyLayout(empty, need(empty, R.id.lv_basic)),
            )
        }
    }
}

private fun <T : View> need(root: View, id: Int): T = root.findViewById<T>(id)!!
