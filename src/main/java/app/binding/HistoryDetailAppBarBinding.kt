/*
 * Inflates the trip details' top bar into a given parent and binds its back, menu, date, time and
 * travel-type views.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the trip details' top bar (layout view_history_detail_app_bar, merged into its parent). */
class HistoryDetailAppBarBinding(
    val root: View,
    val backView: View,
    val menuView: View,
    val dateView: TextView,
    val timeView: TextView,
    val typeIconView: ImageView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): HistoryDetailAppBarBinding {
            // A non-null parent makes inflate attach the views to it, so root is the parent itself
            // and each lookup searches the parent's whole subtree, returning the first view with a
            // matching id.
            inflater.inflate(R.layout.view_history_detail_app_bar, parent)
            return HistoryDetailAppBarBinding(
                parent,
                parent.findViewById(R.id.backView)!!,
                parent.findViewById(R.id.menuView)!!,
                parent.findViewById(R.id.dateView)!!,
                parent.findViewById(R.id.timeView)!!,
                parent.findViewById(R.id.typeIconView)!!
            )
        }
    }
}
