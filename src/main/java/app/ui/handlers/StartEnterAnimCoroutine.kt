/*
 * Decides how the splash screen ends. Excluded devices, or a passing region check, wait 1.5
 * seconds and finish once resumed. Otherwise the shared SplashAd is reconfigured under its lock,
 * and a kind-0 SplashCallback becomes its dismiss listener. A showing ad is destroyed, and a valid
 * ad ends the splash at once with true. A load older than the interval is dropped, and a new load
 * starts unless full-screen loads are limited, which ends the splash with false.
 */
package app.ui.handlers

import adapter.AdListenerAdapter
import ads.FullScreenAd
import ads.SplashAd
import ads.SplashAdListener
import androidx.lifecycle.withResumed
import app.billing.RegionChecker
import appcontext.AppContextHolder
import device.DeviceFilter
import gps.speedometer.gpsspeedometer.odometer.activity.SplashActivity
import kotlinx.coroutines.delay
import loader.AdLoader
import prefs.PreferenceUtil

suspend fun startEnterAnimCoroutine(activity: SplashActivity) {
    // A device check that throws is logged and treated as not excluded.
    val isExcludedDevice = try {
        DeviceFilter.isExcludedDeviceInType(AppContextHolder.get())
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
    val shouldShowSplash = isExcludedDevice || RegionChecker.check()

    if (shouldShowSplash) {
        delay(1500L)
        activity.withResumed {
            activity.finishProgressEarly()
        }
        return
    }

    // Default splash ad logic
    val splashAd = SplashAd.getInstance()
    val callback = SplashCallback(activity, 0)

    synchronized(splashAd) {
        splashAd.dismissListener = callback
        if (splashAd.isShowing) {
            splashAd.destroy()
            splashAd.isShowing = false
        }
        if (splashAd.isValid(activity)) {
            splashAd.dismissListener?.invoke(true)
            return
        }

        if (splashAd.loadStartTime != 0L) {
            val elapsed = System.currentTimeMillis() - splashAd.loadStartTime
            // The interval is in milliseconds, and a missing or empty preference falls back to
            // 1800000, which is thirty minutes. For example, a load started 31 minutes ago gives
            // an elapsed time above the limit and is destroyed.
            val interval = PreferenceUtil.getString("ad_request_interval", "1800000")
                ?.takeIf { it.isNotEmpty() }
                ?.toLong() ?: "1800000".toLong()
            if (elapsed > interval) {
                splashAd.destroy()
            }
        }

        // A new load starts only when no loader is set; destroy is presumably what clears it.
        if (splashAd.loader == null) {
            if (FullScreenAd.isLoadLimited()) {
                splashAd.dismissListener?.invoke(false)
            } else {
                val adListener = AdListenerAdapter(SplashAdListener(splashAd))

                val bcLoader = AdLoader()
                bcLoader.listener = AdLoader.Listener(bcLoader)

                splashAd.loader = bcLoader
                splashAd.populateAdList(activity, adListener)
                bcLoader.load(activity, adListener)
                // The start time is recorded after load is called, and the interval check above
                // measures from it on later calls.
                splashAd.loadStartTime = System.currentTimeMillis()
            }
        }
    }
}
