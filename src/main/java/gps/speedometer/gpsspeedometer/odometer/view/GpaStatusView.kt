/*
 * Inflates view_item_gps_status into this layout and binds three child views. setGpsCount turns
 * the connected/total satellite ratio into a rounded percentage and maps it to one of four
 * strength labels and indicator backgrounds, then shows "connected/total". The initial model (0,
 * 0, true) gives 0%, so the view starts in the no-signal state.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import session.data.GpsCountModel
import kotlin.math.roundToInt

/** GPS 状态指示视图，显示 GPS 信号强度和卫星连接数量 */
class GpaStatusView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val statusTextView: TextView
    private val countTextView: TextView
    private val indicatorView: View

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_item_gps_status, this)

        // These !! calls throw during construction if the inflated layout lacks any of the three
        // ids.
        this.indicatorView = findViewById<View>(R.id.img_net)!!
        this.statusTextView = findViewById<TextView>(R.id.gps_status)!!
        this.countTextView = findViewById<TextView>(R.id.txt_count)!!

        val initialGpsInfo =
            GpsCountModel(0, 0, true)
        setGpsCount(initialGpsInfo)
    }

    fun setGpsCount(gpsCountModel: GpsCountModel) {
        val totalSatellites: Int
        val connectedSatellites: Int
        val signalPercentage: Int

        // If reading the model throws, the error is printed and the previous display is left
        // unchanged.
        try {
            totalSatellites = gpsCountModel.total
            connectedSatellites = gpsCountModel.count
            // For example, 8 of 10 is 80 (strong), and 7 of 18 is 38.9, which rounds to 39 (weak).
            // A total of 0 gives 0 to avoid division by zero.
            signalPercentage =
                if (totalSatellites > 0) (connectedSatellites / totalSatellites.toFloat() * 100).roundToInt()
                else 0
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        val indicator = this.indicatorView
        val statusText = this.statusTextView

        try {
            // The bands are ≥80 strong, 40–79 good, 1–39 weak, and anything else (0 or negative)
            // none. A count above the total still lands in strong.
            when {
                signalPercentage >= 80 -> {
                    statusText.text =
                        resources.getString(R.string.gps_status, resources.getString(R.string.gps_strength_strong))
                    indicator.setBackgroundResource(R.drawable.shape_round_green_bg)
                }

                signalPercentage in 40..79 -> {
                    statusText.text =
                        resources.getString(R.string.gps_status, resources.getString(R.string.gps_strength_good))
                    indicator.setBackgroundResource(R.drawable.shape_round_yellow_bg)
                }

                signalPercentage in 1..39 -> {
                    statusText.text =
                        resources.getString(R.string.gps_status, resources.getString(R.string.gps_strength_weak))
                    indicator.setBackgroundResource(R.drawable.shape_round_red_bg)
                }

                else -> {
                    statusText.text =
                        resources.getString(R.string.gps_status, resources.getString(R.string.gps_strength_none))
                    indicator.setBackgroundResource(R.drawable.shape_round_gray_bg)
                }
            }
            // The count text is updated after the label and shares its try block, so an exception
            // in the label branch skips it.
            countTextView.text = resources.getString(
                R.string.gps_satellite_count,
                "${connectedSatellites}/${totalSatellites}"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
