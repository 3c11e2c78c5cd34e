/*
 * Holds the loader and state for one full-screen ad and decides when it may load or show.
 * isLoadLimited throttles loads by the time since AdTimeStore.lastShownTime against an interval
 * read from preferences. isValid accepts a ready ad only until an expiry measured from loadTime,
 * and destroys it after that. show turns away ad-free users and members before handing a ready ad
 * a ShowResultHandler, and destroy tears the ad down and resets the fields.
 */
package ads

import adcallback.ShowResultHandler
import adfree.AdFreeChecker
import adloader.FullScreenLoader
import android.app.Activity
import app.ui.ActivityHolder
import app.ui.handlers.BaseActivity
import app.ui.handlers.SplashCallback
import appcontext.AppContextHolder
import logging.Logger
import membership.MembershipState
import prefs.PreferenceUtil
import stats.AdTimeStore

abstract class FullScreenAd {

    var loader: FullScreenLoader? = null
    var loadStartTime = 0L
    var loadTime = 0L
    var isShowing = false
    var callback: (() -> Unit)? = null
    var dismissListener: SplashCallback? = null

    companion object {
        private const val limitInterval: String = "full_ad_load_limit"
        private const val defaultInterval: String = "60000"

        @JvmStatic
        fun isLoadLimited(): Boolean {
            if (AdTimeStore.lastShownTime == 0L) {
                return false
            }
            var limit = 60000L
            val text = PreferenceUtil.getString(limitInterval, defaultInterval)
            try {
                // A null or non-numeric preference throws here and is ignored, which keeps 60000
                // ms. Example: last shown 45 s ago with the default gives 45000 < 60000, so
                // loading is limited.
                limit = text!!.toLong()
            } catch (ignored: Exception) {

            }
            val duration = System.currentTimeMillis() - AdTimeStore.lastShownTime
            Logger.instance().log(
                "full ad limit = ${limit / 1000}s, current duration = ${duration / 1000}s"
            )
            return duration < limit
        }
    }

    fun destroy() {
        val activity = ActivityHolder.currentActivity?.get()
        // The ad is destroyed and its callbacks unhooked only when an activity is current; the
        // fields below are reset either way.
        if (activity != null) {
            loader?.let {
                it.ad?.destroy(activity)
                it.showCallback = null
                it.loadListener = null
            }
        }
        loader = null
        isShowing = false
        callback = null
    }

    fun isValid(activity: Activity): Boolean {
        if (loader?.ad?.isReady() == true) {
            val expiredTime = PreferenceUtil.getString("ad_expired_time", "1800000")
            // Expiry falls back to 1800000 ms when the preference is null or empty. Example: a
            // loadTime 31 minutes ago gives 1860000 > 1800000, so the ad is destroyed and false is
            // returned.
            if (System.currentTimeMillis() - loadTime > (
                    if (!expiredTime.isNullOrEmpty()) expiredTime.toLong() else "1800000".toLong()
                    )
            ) {
                destroy()
                return false
            }
            return true
        }
        return false
    }

    fun show(activity: BaseActivity?, result: (Boolean) -> Unit, completion: (() -> Unit)?) {
        if (activity == null) {
            result.invoke(false)
            return
        }
        var adFree = false
        try {
            // If the ad-free check throws, the error is printed and the user counts as not
            // ad-free, so membership is checked next.
            if (AdFreeChecker.isAdFree(AppContextHolder.get())) {
                adFree = true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!adFree) {
            adFree = MembershipState.isMember()
        }
        if (adFree) {
            result.invoke(false)
            return
        }
        try {
            if (loader?.ad?.isReady() == true) {
                isShowing = true
                val current = loader
                if (current != null) {
                    val handler = ShowResultHandler(result, this, completion)
                    val ad = current.ad
                    // The ad is read again from the captured loader; if it is no longer ready, the
                    // handler gets false instead of result being called directly.
                    if (ad != null && ad.isReady()) {
                        ad.show(activity, handler)
                        return
                    }
                    handler.onResult(false)
                }
                return
            }
            result.invoke(false)
        } catch (e: Exception) {
            e.printStackTrace()
            result.invoke(false)
        }
    }

}
