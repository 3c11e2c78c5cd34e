package common

import android.view.View
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.R

/** Small shared view styling helpers. */
object ViewStyle {
    /** Shows view as the chosen one of a row of options, on the highlighted background. */
    fun markSelected(view: View) {
        view.backgroundTintList = ContextCompat.getColorStateList(view.context, R.color.white20)
    }
}
