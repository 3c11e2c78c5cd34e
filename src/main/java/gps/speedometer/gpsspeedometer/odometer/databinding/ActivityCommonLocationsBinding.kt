/*
 * Binds the common-locations screen by looking up its app bar, add button and list under an
 * already inflated root; a missing id makes bind throw at once instead of leaving a null field.
 */
package gps.speedometer.gpsspeedometer.odometer.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar

/** Views of activity_common_locations. */
class ActivityCommonLocationsBinding(
    val root: View,
    val appBar: CommonAppBar,
    val addButton: AppCompatTextView,
    val recyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        fun bind(root: View) = ActivityCommonLocationsBinding(
            root,
            need(root, R.id.appBar),
            need(root, R.id.addButton),
            need(root, R.id.recyclerView),
        )
    }
}

/**
 * The !! turns a missing id into an immediate NullPointerException. Being private at top level, it
 * stays local to this file, so each binding file can declare its own copy without clashing.
 */
private fun <T : android.view.View> need(root: android.view.View, id: Int): T = root.findViewById<T>(id)!!
