package gps.speedometer.gpsspeedometer.odometer.view

import A0.FeatureFlags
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

    init {
        if(isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.view_speed_distance, this)
        } else {
            if(FeatureFlags.isEnabled("locale",Languages.currentLocale)) {
                LayoutInflater.from(context).inflate(R.layout.view_speed_distance_bn, this)
            } else {
                LayoutInflater.from(context).inflate(R.layout.view_speed_distance, this)
            }
        }
        duration = findViewById(R.id.duration)
        distance = findViewById(R.id.distance)
        durationLabel = findViewById<TextView>(R.id.duration_label)
        speed = findViewById(R.id.speed)
        speedLabel = findViewById<TextView>(R.id.speed_label)
        avgSpeed = findViewById(R.id.avgSpeed)
        avgSpeedLabel = findViewById(R.id.avgSpeedLabel)
    }
}
