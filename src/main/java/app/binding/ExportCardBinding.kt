/*
 * Inflates the export card on its own and binds its title, travel-mode icon and label, address and
 * speed-distance panels, detail text and map container, throwing NullPointerException when any id
 * is missing.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryDetailsAddressView
import gps.speedometer.gpsspeedometer.odometer.view.HistorySpeedDistanceView

/** Views of a trip's export card (layout export_card). */
class ExportCardBinding(
    val root: View,
    val backgroundView: View,
    val titleText: TextView,
    val modeIcon: ImageView,
    val modeText: TextView,
    val infoView: HistoryDetailsAddressView,
    val statsView: HistorySpeedDistanceView,
    val detailText: TextView,
    val mapContainer: View
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ExportCardBinding {
            // With a null parent the card is attached to nothing and the layout_ attributes of its
            // root are ignored, so it has no size until it is measured and laid out.
            val root = inflater.inflate(R.layout.export_card, null)
            return ExportCardBinding(
                root,
                root.findViewById(R.id.backgroundView)!!,
                root.findViewById(R.id.titleText)!!,
                root.findViewById(R.id.modeIcon)!!,
                root.findViewById(R.id.modeText)!!,
                root.findViewById(R.id.infoView)!!,
                root.findViewById(R.id.statsView)!!,
                root.findViewById(R.id.detailText)!!,
                root.findViewById(R.id.mapContainer)!!
            )
        }
    }
}
