/*
 * Shows the trip's duration, distance, current and average speed, and their labels and units. It
 * inflates one of two layouts, chosen by the "locale" feature flag for the current locale, and
 * then looks up the child views. Every listed id must exist in both layouts, because each lookup
 * uses !! and throws at construction if the id is missing.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import flags.FeatureFlags
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.locale.Languages
import gps.speedometer.gpsspeedometer.odometer.R

class MainSpeedDistanceView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {
    val duration: DurationDigitalView
    val distance: DistanceDigitalView
    val durationLabel:TextView
    val speed: SpeedTextView
    val speedLabel: TextView
    val avgSpeed: SpeedTextView
    val avgSpeedLabel: TextView
    val distanceUnitText: TextView
    val averageSpeedUnitText: TextView
    val maxSpeedUnitText: TextView

    /** The trip's distance, average speed and max speed, as the pages name them. */
    val distanceView: DistanceDigitalView get() = distance
    val averageSpeedView: SpeedTextView get() = avgSpeed
    /**
     * maxSpeedView returns the view bound from R.id.speed, the same one named by speed and
     * labelled by speedLabel.
     */
    val maxSpeedView: SpeedTextView get() = speed

    init {
        // Layout previews always use the default layout and never query FeatureFlags or Languages.
        if(isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.view_speed_distance, this)
        } else {
            if(FeatureFlags.isEnabled("locale",Languages.currentLocale)) {
                LayoutInflater.from(context).inflate(R.layout.view_speed_distance_bn, this)
            } else {
                LayoutInflater.from(context).inflate(R.layout.view_speed_distance, this)
            }
        }
        duration = findViewById<DurationDigitalView>(R.id.duration)!!
        distance = findViewById<DistanceDigitalView>(R.id.distance)!!
        durationLabel = findViewById<TextView>(R.id.duration_label)!!
        speed = findViewById<SpeedTextView>(R.id.speed)!!
        speedLabel = findViewById<TextView>(R.id.speed_label)!!
        avgSpeed = findViewById<SpeedTextView>(R.id.avgSpeed)!!
        avgSpeedLabel = findViewById<TextView>(R.id.avgSpeedLabel)!!
        distanceUnitText = findViewById<TextView>(R.id.distance_unit)!!
        averageSpeedUnitText = findViewById<TextView>(R.id.avg_speed_unit)!!
        maxSpeedUnitText = findViewById<TextView>(R.id.max_speed_unit)!!
    }
}
