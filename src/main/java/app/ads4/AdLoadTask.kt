/*
 * Runs once to create a banner view, store it on the controller with its sizes and unit id, and
 * start loading an empty request. A disabled state is reported through this task's own callback.
 * An exception during setup is reported through the controller's callback instead.
 */
package app.ads4

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import adrequest.NamedValue
import app.ads.revenue.AdLogger
import app.network2.DeviceUtils
import logging.Logger
import network.NetworkUtils
import adbase.AdCallback

internal class AdLoadTask(
    private val isAdEnabled: Boolean,
    private val manager: AdBannerController,
    private val activity: Activity,
    private val listener: AdCallback
) : Runnable {
    override fun run() {
        if (!isAdEnabled) {
            listener.onError(
                activity,
                NamedValue("${manager.tag}:Admob has not been inited or is initing", 0)
            )
            return
        }

        val currentConfig = manager.adConfig
        val applicationContext: Context = activity.applicationContext
        try {
            val bannerView = AdManagerAdView(applicationContext)
            // The view is stored on the controller before it is configured, so the later steps
            // reach it through manager.adView.
            manager.adView = bannerView

            bannerView.setAdSizes(manager.getAdSize(activity))
            val adUnitId = currentConfig.key
            manager.adUnitId = adUnitId
            manager.adView?.setAdUnitId(adUnitId)

            val adRequest = AdManagerAdRequest.Builder().build()
            // The logger is switched off only when both checks fail; if either passes, its state
            // is left unchanged.
            if (!NetworkUtils.isNetworkAvailable(applicationContext) && !DeviceUtils.isDeviceSupported(
                    applicationContext
                )
            ) {
                AdLogger.setEnabled(false)
            }

            manager.adView?.loadAd(adRequest)
            manager.adView?.adListener = AdListener2(manager, activity, applicationContext)
        } catch (t: Throwable) {
            manager.callback.onError(
                applicationContext,
                NamedValue("${manager.tag}:load exception, please check log", 0)
            )
            Logger.getInstance().error(t)
        }
    }
}
