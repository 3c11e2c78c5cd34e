/*
 * Builds a compound view for one history record. It inflates one of two layouts, chosen by a
 * locale feature flag, and caches seven text views. `bindData` then fills them from a record with
 * the maximum speed, the duration as hours:minutes:seconds, the distance, the average speed, and
 * the unit labels from the chosen unit enum.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import flags.FeatureFlags
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.Languages
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import app.simulation.DistanceFormatter
import app.simulation.formatSpeed
import app.simulation.toDistanceString
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import java.util.Locale

class HistorySpeedDistanceView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    val titleText: TextView
    val timeText: TextView
    val distanceText: TextView
    val distanceUnitText: TextView
    val speedText: TextView
    val speedUnitText: TextView
    val maxSpeedUnitText: TextView

    init {
        // Both layouts must contain every id looked up below, because each lookup is forced with
        // `!!` and throws during construction if the id is absent.
        if (FeatureFlags.isEnabled("locale", Languages.currentLocale)) {
            LayoutInflater.from(context).inflate(R.layout.view_history_speed_distance, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_trip_speed_info, this)
        }
        // Field and id names are crossed here: `timeText` is bound to `hours_tv` and `titleText`
        // to `time_tv`.
        timeText = findViewById(R.id.hours_tv)!!
        titleText = findViewById(R.id.time_tv)!!
        distanceUnitText = findViewById(R.id.distance_unit_tv)!!
        distanceText = findViewById(R.id.distance_tv)!!
        speedUnitText = findViewById(R.id.speed_unit_tv)!!
        speedText = findViewById(R.id.speed_tv)!!
        maxSpeedUnitText = findViewById(R.id.max_speed_unit_tv)!!
    }

    fun bindData(unitEnum: SpeedAndDistanceUnitEnum, data: RecyclerAdapter) {
        // Despite the local name, this is the formatted maximum speed, and it goes into
        // `titleText`.
        val time = formatSpeed(unitEnum, data.maxSpeed)
        titleText.text = time

        // `duration` is read as whole seconds, and a negative value shows zeros. For example, 3725
        // gives 1 hour, 125 / 60 = 2 minutes and 5 seconds, so "01:02:05". Hours are not capped,
        // so 360000 gives "100:00:00".
        val timeDisplay = if (data.duration < 0) {
            "00:00:00"
        } else {
            val h = data.duration / 3600
            val m = (data.duration % 3600) / 60
            val s = data.duration % 60
            // `Locale.ENGLISH` keeps ASCII digits whatever the device locale is.
            String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s)
        }
        timeText.text = timeDisplay
        distanceText.text = unitEnum.toDistanceString(data.distance)
        speedText.text = formatSpeed(unitEnum, data.avgSpeed)
        distanceUnitText.text = unitEnum.distanceUnit
        speedUnitText.text = unitEnum.speedUnit
        // The maximum speed label reuses the same speed unit as the average speed.
        maxSpeedUnitText.text = unitEnum.speedUnit
    }


}
