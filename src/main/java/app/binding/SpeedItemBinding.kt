/*
 * Inflates one speed_item row and binds its speed label.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of speed_item (one gauge-maximum choice). */
class SpeedItemBinding(val root: View, val speedText: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SpeedItemBinding {
            // Inflated detached and added by hand, root is always the row itself; attachToParent
            // true with a null parent leaves it detached.
            val root = inflater.inflate(R.layout.speed_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return SpeedItemBinding(root, root.findViewById<TextView>(R.id.speedText)!!)
        }
    }
}
