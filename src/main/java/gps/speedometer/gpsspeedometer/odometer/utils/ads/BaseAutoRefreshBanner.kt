/*
 * Keeps two banner slots and alternates between them, preloading the slot that is not current once
 * a remotely configured interval has passed. Lifecycle callbacks drive it: onResume clears the
 * paused flag and calls scheduleRefresh, and onPause cancels the pending refresh job. detach and
 * destroy tear it down. scheduleRefresh does nothing while lastRefreshTime is zero, and nothing in
 * this class ever sets it nonzero. All state lives in mutable fields that the load listener and
 * the launched tasks reach through this instance.
 */
package gps.speedometer.gpsspeedometer.odometer.utils.ads

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import gps.speedometer.gpsspeedometer.odometer.BaseApplication
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import unnamed.ActivityHolder
import unnamed.AdUtils
import unnamed.AppHolder
import unnamed.AutoRefreshAd
import unnamed.BannerAdUnit
import unnamed.BannerDestroyAction
import unnamed.BannerLoadListener
import unnamed.BannerRefreshTask
import unnamed.BannerShowTask
import unnamed.CoroutineLaunchers
import unnamed.CoroutineScopeCompat
import unnamed.DebugLogger
import unnamed.JobFactory
import unnamed.LaunchedJob
import unnamed.LifecycleCallbacks
import unnamed.LifecycleComponent
import unnamed.LifecycleOwnerCompat
import unnamed.LifecycleScopes
import unnamed.MainDispatcherHolder
import unnamed.RemoteConfigHelper
import unnamed.ScopeFactory
import kotlin.math.abs

abstract class BaseAutoRefreshBanner : LifecycleCallbacks {

    abstract val primaryAd: BannerAdUnit
    abstract val secondaryAd: BannerAdUnit

    @JvmField
    var activityRef: ActivityHolder? = null
    @JvmField
    var currentAd: AutoRefreshAd? = null
    @JvmField
    val scope: CoroutineScopeCompat = ScopeFactory.create(MainDispatcherHolder.dispatcher.plus(JobFactory.newJob()))
    @JvmField
    var loading = false
    @JvmField
    var lastRefreshTime = 0L
    @JvmField
    var refreshJob: LaunchedJob? = null
    @JvmField
    var paused = false


    @JvmField
    val refreshListener = BannerLoadListener(8, this)

    override fun onResume(owner: LifecycleOwnerCompat) {
        paused = false
        scheduleRefresh()
    }

    override fun onPause(owner: LifecycleOwnerCompat) {
        refreshJob?.cancel(null)
        paused = true
    }

    fun getSlotTag(banner: AutoRefreshAd): String {
        return if (banner == primaryAd) "<A>" else "<B>"
    }

    fun scheduleRefresh() {
        // Zero is the "not started" marker, which destroy also restores.
        if (lastRefreshTime == 0L) {
            return
        }
        if (paused || loading) {
            return
        }
        val holder = activityRef ?: return
        val context: Context? = holder.activity as MainV20Activity?

        // Tần suất refresh
        val refreshInterval = try {
            // A missing, empty or non-numeric value falls back to 50 seconds.
            RemoteConfigHelper.getString(
                "b_refresh_interval_31", 50_000L.toString()
            )?.takeIf { it.isNotEmpty() }?.toLong() ?: 50_000L
        } catch (e: Exception) {
            50_000L
        }

        // Example: with a 50000 ms interval, a refresh 20000 ms ago gives 30000, so nothing loads
        // now, and one 60000 ms ago gives -10000, so it loads now. abs keeps a backward clock jump
        // counted as elapsed time.
        val delta = refreshInterval - abs(System.currentTimeMillis() - lastRefreshTime)

        // Chỉ refresh khi bộ nhớ heap còn trống lớn hơn giới hạn cấu hình
        val localRefresh = if (AdUtils.memoryLimitMb > 0) {
            try {
                val totalMemory = Runtime.getRuntime().totalMemory()
                val maxMb = Runtime.getRuntime().maxMemory() / 1024L / 1024.0f
                val totalMb = totalMemory / 1024L / 1024.0f
                val usedMb = (totalMemory - Runtime.getRuntime().freeMemory()) / 1024L / 1024.0f
                // Example: max 256 MB, used 200 MB and limit 50 MB gives 56 > 50, so the refresh
                // goes ahead.
                val enoughMemory = maxMb - usedMb > AdUtils.memoryLimitMb
                DebugLogger.getInstance()
                context!!.applicationContext
                DebugLogger.log(
                    "MemInfo | Max: " + AdUtils.formatNumber(maxMb) + " MB | Used: " + AdUtils.formatNumber(usedMb) +
                            " MB | Total: " + AdUtils.formatNumber(totalMb) + " MB | Limit: " + AdUtils.memoryLimitMb +
                            " MB, local refresh start: " + enoughMemory
                )
                enoughMemory
            } catch (e: Throwable) {
                DebugLogger.getInstance()
                context!!.applicationContext
                DebugLogger.log("MemInfo | Error: " + e.message)
                // If reading memory fails, the refresh still goes ahead.
                true
            }
        } else {
            true
        }
        // When memory is short, no job is scheduled, so refreshing stops until scheduleRefresh is
        // called again, for example from onResume.
        if (localRefresh) {
            if (delta <= 0) {
                // Chọn slot còn lại để tải trước
                val ad: AutoRefreshAd = currentAd.let { if (it != null && it != secondaryAd) secondaryAd else primaryAd }
                // A slot that already holds a cached ad is not loaded again.
                if (ad.cache == null) {
                    loading = true
                    getSlotTag(ad)
                    ad.load(refreshListener)
                }
            }

            // Cancelling first leaves at most one pending job. delta is passed even when it is
            // negative.
            refreshJob?.cancel(null)
            refreshJob = null
            refreshJob = CoroutineLaunchers.launch(scope, null, BannerRefreshTask(delta, this, null, 1), 3)
        }
    }

    fun detach(ap: LifecycleComponent) {
        // Drops the reference only when it points at this same component.
        if ((activityRef?.activity as MainV20Activity?) === ap) activityRef = null
        refreshJob?.cancel(null)
        refreshJob = null
        paused = true
        ap.lifecycle.removeObserver(this)
    }

    fun destroy(activity: Activity) {
        loading = false
        lastRefreshTime = 0L
        // When no ad has been current yet, primary is destroyed.
        val current: AutoRefreshAd = currentAd ?: primaryAd
        val destroyCurrent = BannerDestroyAction(current, 0, activity)
        val application: BaseApplication? = AppHolder.application
        try {
            destroyCurrent.invoke()
        } catch (e: Exception) {
        }
        // Cleared even when the destroy action threw.
        current.cache = null
        // The slot not destroyed above, so both slots are released even when currentAd is null.
        val other: AutoRefreshAd = if (current != secondaryAd) secondaryAd else primaryAd
        val destroyOther = BannerDestroyAction(other, 0, activity)
        val otherApplication: BaseApplication? = AppHolder.application
        try {
            destroyOther.invoke()
        } catch (e: Exception) {
        }
        other.cache = null
        currentAd = null
        refreshJob?.cancel(null)
        refreshJob = null
    }

    fun showBanner(ap: LifecycleComponent, container: ViewGroup, immediate: Boolean) {
        val ad = currentAd
        // Nothing is shown until a load has set currentAd.
        if (ad != null) {
            // Runs in the component's lifecycle scope, so the show task is tied to that
            // component's lifecycle.
            CoroutineLaunchers.launch(
                LifecycleScopes.coroutineScope(ap.lifecycle),
                null,
                BannerShowTask(ap, immediate, this, ad, container, null),
                3
            )
        }
    }
}
