package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import ads.AdConfig2
import android.content.Context
import android.view.View

class BannerAdHelper(private val activity: MainV20Activity) {

    /** The page's context, read by the banner's refresh timer. */
    val context: Context get() = activity

    /** A banner loaded or reloaded: show it in this page's slot. */
    fun onAdRefreshed() = showBannerAd()

    fun showBannerAd() {
        val bannerAd = AdConfig2.instance
        bannerAd.bannerHelper = this
        activity.lifecycle.addObserver(bannerAd)
        bannerAd.show(activity, activity.bannerAdLayout, true)
        activity.adDivider.visibility = View.VISIBLE
    }
}
