package app.ui.handlers

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

/** After the weak-GPS banner has slid out (a reverse run), it is hidden and may show again. */
internal class BannerEndListener(private val activity: MainV20Activity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (activity.bannerState == -1) return
        activity.bannerView?.visibility = View.GONE
        activity.bannerShown = false
        activity.bannerJob = null
    }
}
