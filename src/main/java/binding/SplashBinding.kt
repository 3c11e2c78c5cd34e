package binding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import gps.speedometer.gpsspeedometer.odometer.view.CustomAutoSizeTextView

/** Views of the splash layout. */
class SplashBinding(
    val logoView: View,
    val progressBar: ProgressBar,
    val spinnerImage: View,
    val topImage: LinearLayout,
    val titleView: CustomAutoSizeTextView
)
