/*
 * Inflates a history row's summary into its parent and binds distance, average speed, date, time,
 * notes, travel-type icon and the more button.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the history row's summary (layout view_history_item_top, merged into its parent). */
class HistoryItemTopViewBinding(
    val root: View,
    val distanceView: TextView,
    val avgSpeedView: TextView,
    val dateView: TextView,
    val timeView: TextView,
    val notesView: TextView,
    val typeIconView: ImageView,
    val moreView: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HistoryItemTopViewBinding {
            // Passing parent attaches the inflated views to it; root is therefore the parent, and
            // lookups run over all of its descendants, so an id also present elsewhere in that
            // parent, such as dateView, returns whichever view findViewById meets first.
            inflater.inflate(R.layout.view_history_item_top, parent)
            return HistoryItemTopViewBinding(
                parent,
                parent.findViewById(R.id.distanceView)!!,
                parent.findViewById(R.id.avgSpeedView)!!,
                parent.findViewById(R.id.dateView)!!,
                parent.findViewById(R.id.timeView)!!,
                parent.findViewById(R.id.notesView)!!,
                parent.findViewById(R.id.typeIconView)!!,
                parent.findViewById(R.id.moreView)!!
            )
        }
    }
}
