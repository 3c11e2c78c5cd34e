/*
 * Inflates the countdown layout, fails fast with a NullPointerException naming any of five
 * required children that is missing, and wraps the minute, second and hundredths views in
 * CountTimberBinding. updateTime splits a millisecond count into those three fields, each
 * zero-padded to two digits, and the view starts at five minutes.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.CountTimberBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView
import views.ViewFinder
import java.util.Locale

class CountTimberView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: CountTimberBinding

    init {
        LayoutInflater.from(context).inflate(R.layout.count_timber, this)

        // The two separator views are looked up only to confirm they exist; the results are not
        // kept.
        ViewFinder.findChildViewById(R.id.countTimberTvDot, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.countTimberTvDot)}"
            )

        ViewFinder.findChildViewById(R.id.countTimberTvDot2, this) as TextView?
            ?: throw NullPointerException(
                "Missing required view with ID: ${resources.getResourceName(R.id.countTimberTvDot2)}"
            )

        val minuteView =
            ViewFinder.findChildViewById(R.id.countTimberTvMinute, this) as DJRoundTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.countTimberTvMinute)}"
                )

        val secondView =
            ViewFinder.findChildViewById(R.id.countTimberTvSecond, this) as DJRoundTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.countTimberTvSecond)}"
                )

        val varyMillisView =
            ViewFinder.findChildViewById(R.id.countTimberTvVaryMillis, this) as DJRoundTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ${resources.getResourceName(R.id.countTimberTvVaryMillis)}"
                )

        binding = CountTimberBinding(
            this,
            minuteView,
            secondView,
            varyMillisView,
        )

        // 5 * 60 * 1000 = 300000 ms, shown as 05, 00 and 00.
        updateTime(5 * 60 * 1000L)
    }

    /**
     * For 125430 ms: minutes 125430 / 60000 = 2, seconds 5430 / 1000 = 5, hundredths 430 / 10 =
     * 43, displayed as 02, 05 and 43. Minutes are not wrapped, so 6000000 ms shows 100.
     */
    fun updateTime(millis: Long) {
        val minutes = millis / (60 * 1000)
        val seconds = (millis % (60 * 1000)) / 1000
        val milliseconds = (millis % 1000) / 10

        binding.minuteText.text = String.format(Locale.getDefault(), "%02d", minutes)
        binding.secondText.text = String.format(Locale.getDefault(), "%02d", seconds)
        binding.millisText.text = String.format(Locale.getDefault(), "%02d", milliseconds)
    }

}
