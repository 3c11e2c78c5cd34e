/*
 * Inflates one search-history row and binds its place name and address.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of item_search_history: a place's name and address. */
class ItemSearchHistoryBinding(val root: View, val tvPlaceName: TextView, val tvAddress: TextView) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean): ItemSearchHistoryBinding {
            // With attach true and a non-null parent, inflate returns the parent, so root and both
            // lookups refer to the parent rather than the row.
            val root = inflater.inflate(R.layout.item_search_history, parent, attach)
            return ItemSearchHistoryBinding(root, need(root, R.id.tvPlaceName), need(root, R.id.tvAddress))
        }
    }
}

private fun <T : android.view.View> need(root: android.view.View, id: Int): T = root.findViewById<T>(id)!!
