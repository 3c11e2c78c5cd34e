package gps.speedometer.gpsspeedometer.odometer.feature.main.ui

import ads.AdConfig
import android.view.View

class BannerAdHelper(private val activity: MainV20Activity) {

    fun showBannerAd() {
        AdConfig.bannerAd.showBanner(activity, activity.bannerAdLayout, true)
        activity.adDivider.visibility = View.VISIBLE
    }
}
