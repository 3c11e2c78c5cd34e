/*
 * Fills the summary strip of one history row. It shows distance and average speed in the unit from
 * AppSettings, the date, the elapsed time as hh:mm:ss, a title or numbered fallback, and a
 * travel-mode icon. The list adapter calls bindData on each bind with the row position, and uses
 * getMoreView to attach its click tag and listener. setMoreActionVisible lets the edit and normal
 * row layouts show or hide that more view.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HistoryItemTopViewBinding
import app.simulation.DistanceFormatter
import app.simulation.formatSpeed
import app.simulation.toDistanceString
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import common.AppSettings
import java.util.Locale

class HistoryItemTopView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    companion object {
        const val DEFAULT_VALUE = 0
    }

   private val binding by lazy {
       HistoryItemTopViewBinding.inflate(LayoutInflater.from(context), this)
   }


    /**
     * Reading the lazy binding forces inflation during construction rather than on first bind.
     */
    init {
        binding
    }


    fun bindData(data: RecyclerAdapter, position: Int) {
        // The unit is read on every bind, so a changed setting appears once rows are rebound.
        val distanceUnit = AppSettings.unit
        binding.distanceView.text = distanceUnit.toDistanceString(data.distance) + " " + distanceUnit.distanceUnit

        binding.avgSpeedView.text =
            formatSpeed(distanceUnit, data.averageSpeed) + " " + distanceUnit.speedUnit

        binding.dateView.text = data.date
        // duration is treated as seconds: 3725 gives 1 h, 2 min, 5 s, printed "01:02:05", and any
        // negative value prints zeros. Locale.ENGLISH keeps the digits ASCII whatever the device
        // locale.
        binding.timeView.text = if (data.duration < 0) "00:00:00" else {
            val hours = data.duration / 3600
            val min = (data.duration % 3600) / 60
            val seconds = data.duration % 60
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, min, seconds)
        }
        // Without a title, the row gets the menu_history string and a 1-based index, so position 0
        // shows with suffix "-1". The index follows list position, not the record.
        if (!data.title.isNullOrEmpty()) {
            binding.notesView.text = data.title
        } else {
            binding.notesView.text = String.format(
                "%s-%s",
                context.getString(R.string.menu_history),
                (position + 1).toString()
            )
        }

        // Any unmatched moveMode value falls back to the car icon.
        val iconResId = when (data.moveMode) {
            MoveModeEnum.Cycling.mode -> R.drawable.ic_history_mode_cycling
            MoveModeEnum.Walking.mode -> R.drawable.ic_history_mode_walking
            MoveModeEnum.Motorcycle.mode -> R.drawable.ic_history_mode_motorcycle
            else -> R.drawable.ic_history_mode_car
        }
        binding.typeIconView.setImageResource(iconResId)
    }

    fun getMoreView(): View {
        return binding.moreView
    }

    fun setMoreActionVisible(isVisible: Boolean) {
        binding.moreView.visibility = if (isVisible) VISIBLE else GONE
    }
}
