/*
 * Hand-written bindings for two settings layouts: each inflate adds the layout under parent, looks
 * its views up there and packs them into a holder whose root is parent itself.
 */
package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView

/** Views of settings_speed_limit, inflated into the SettingsSpeedLimitView. */
class SettingsSpeedLimitBinding(
    val root: View,
    val moveModeChoiceView: SingleChoiceView,
    val speedLimitLayer: View,
    val distanceLimitLayer: View,
    val roundTextView: TextView,
    val mileageTextView: TextView,
    val speedLimitTextView: TextView,
    val distanceLimitTextView: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SettingsSpeedLimitBinding {
            // attachToRoot true adds the views to parent now, which the parent.findViewById calls
            // below rely on.
            inflater.inflate(R.layout.settings_speed_limit, parent, true)
            // Each !! throws when an id is missing from the layout, so a broken layout fails here
            // rather than at first use.
            return SettingsSpeedLimitBinding(
                parent,
                parent.findViewById<SingleChoiceView>(R.id.moveModeChoiceView)!!,
                parent.findViewById<View>(R.id.speedLimitLayer)!!,
                parent.findViewById<View>(R.id.distanceLimitLayer)!!,
                parent.findViewById<TextView>(R.id.roundTextView)!!,
                parent.findViewById<TextView>(R.id.mileageTextView)!!,
                parent.findViewById<TextView>(R.id.speedLimitTextView)!!,
                parent.findViewById<TextView>(R.id.distanceLimitTextView)!!,
            )
        }
    }
}

/** Views of settings_speed_unit, inflated into the SettingsSpeedUnitView. */
class SettingsSpeedUnitBinding(val root: View, val titleTextView: TextView, val unitChoiceView: SingleChoiceView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): SettingsSpeedUnitBinding {
            inflater.inflate(R.layout.settings_speed_unit, parent, true)
            // Calling inflate twice on one parent adds the layout twice; the lookups then return
            // only one of the copies.
            return SettingsSpeedUnitBinding(parent, parent.findViewById<TextView>(R.id.titleTextView)!!, parent.findViewById<SingleChoiceView>(R.id.unitChoiceView)!!)
        }
    }
}
