/*
 * Provides the main app bar. It inflates its layout, looks up optional icons, and routes each
 * icon's click to `OnMainAppBarItemClickListener`. It also manages two purchase entry views, a
 * badge and an offer icon. When the view is attached and its context is a `LifecycleOwner`,
 * `refreshTimer` does one of three things: hides both views, shows the badge while collecting a
 * shared countdown flow into `timeText`, or shows the offer icon. When the countdown reaches zero,
 * the hide rules are checked again before the badge is swapped for the offer icon.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ads.config.AdConfigManager
import app.region.RegionHelper
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import prefs.PreferenceUtil
import app.billing.RegionChecker
import app.support.ConnectivityUtils
import ui.bindClick
import java.util.Locale

class MainAppBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * The listener is read at click time, so it may be set after construction. While it is null,
     * clicks do nothing.
     */
    var itemClickListener: OnMainAppBarItemClickListener? = null

    /**
     * Every view is nullable because `findViewById` returns null when the layout lacks that id,
     * and each click binding below is guarded accordingly.
     */
    var settingView: NotifyImageView?
    val proView: ImageView?
    var historyView: NotifyImageView?
    val iapView: ImageView?
    val proBadgeView: View?
    val timeText: TextView?
    val rotateView: ImageView?
    val mirrorView: ImageView?
    private var timerJob: Job? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_main_app_bar, this)
        settingView = findViewById(R.id.setting_iv)
        proView = findViewById(R.id.pro_iv)
        historyView = findViewById(R.id.history_iv)
        val iconView: ImageView? = findViewById(R.id.speed_iv)
        iapView = findViewById(R.id.banner_iv)
        proBadgeView = findViewById(R.id.badge_fl)
        timeText = findViewById(R.id.time_tv)
        rotateView = findViewById(R.id.rotate_iv)
        mirrorView = findViewById(R.id.mirror_iv)
        // `settingView` and `historyView` are `var`, so they are copied to locals to allow the
        // null check to smart-cast.
        val setting = settingView
        if (setting != null) {
            bindClick({ itemClickListener?.onSettingsClick() }, setting)
        }
        if (proView != null) {
            bindClick({ itemClickListener?.onProClick() }, proView)
        }
        val history = historyView
        if (history != null) {
            bindClick({ itemClickListener?.onHistoryClick() }, history)
        }
        if (iconView != null) {
            bindClick({ itemClickListener?.onLogoClick() }, iconView)
        }
        if (rotateView != null) {
            bindClick({ itemClickListener?.onRotateClick() }, rotateView)
        }
        if (mirrorView != null) {
            bindClick({ itemClickListener?.onMirrorClick() }, mirrorView)
        }
        if (iapView != null) {
            bindClick({ itemClickListener?.onIapClick() }, iapView)
        }
        if (proBadgeView != null) {
            bindClick({ itemClickListener?.onBadgeClick() }, proBadgeView)
        }
    }

    /**
     * `time` is in milliseconds, and the third field is hundredths of a second. For example,
     * 125430 gives 2 minutes, 5430 / 1000 = 5 seconds and 430 / 10 = 43, so "02:05:43". Minutes
     * are not capped at 99.
     */
    private fun setTimeInfo(time: Long) {
        val minutes = time / 60000L
        val seconds = (time % 60000L) / 1000L
        val milliseconds = (time % 1000L) / 10
        val date = timeText
        if (date != null) {
            date.text = String.format(
                Locale.getDefault(),
                "%02d:%02d:%02d",
                minutes,
                seconds,
                milliseconds
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A timer runs only when the context itself is a `LifecycleOwner`. Otherwise the purchase
        // views keep their inflated visibility.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        refreshTimer(lifecycleOwner)
    }

    // Hides both purchase entry views and returns true when the entry must not be offered.
    fun shouldHidePurchaseViews(): Boolean {
        // Hiding is the default. It switches off only when the country is not "RU", no purchase is
        // recorded, and `RegionHelper.isExcludedRegion` returns true for the stored region string.
        var hide = true
        // Upper-casing with `Locale.ROOT` keeps the comparison independent of the device locale.
        val countryCode = AdConfigManager.getCountryCode(context, true).uppercase(Locale.ROOT)
        if (countryCode != "RU") {
            val ctx = context
            if (!RegionChecker.hasAnyPurchase()) {
                val rawRegions = try {
                    // A missing preference yields "all", while a failed read passes an empty
                    // string to the region check.
                    PreferenceUtil.getString("iap_fix_entry_regions", "all")!!
                } catch (e: Exception) {
                    ""
                }
                if (RegionHelper.isExcludedRegion(ctx, rawRegions)) {
                    hide = false
                }
            }
        }
        // When not hiding, visibility is left untouched, so the caller decides which view to show.
        if (hide) {
            proBadgeView?.visibility = View.GONE
            iapView?.visibility = View.GONE
        }
        return hide
    }

    fun setPurchaseViewsVisible(visible: Boolean) {
        // The two views are mutually exclusive: `true` shows the badge and hides the offer icon,
        // while `false` does the reverse.
        proBadgeView?.visibility = if (visible) View.VISIBLE else View.GONE
        iapView?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun startTimer(lifecycleOwner: LifecycleOwner) {
        // Cancelling the previous job keeps repeated attaches from stacking several collectors
        // that write the same text.
        timerJob?.cancel(null)
        val scope = lifecycleOwner.lifecycleScope
        // `collectLatest` drops work for an older value when a newer one arrives. Each value
        // updates the time text, and only 0 triggers the visibility swap.
        val timerCoroutine: suspend CoroutineScope.() -> Unit = {
            ConnectivityUtils.countdownFlow.collectLatest { ms ->
                setTimeInfo(ms)
                if (ms == 0L) {
                    if (!shouldHidePurchaseViews()) {
                        setPurchaseViewsVisible(false)
                    }
                }
            }
        }
        // The job belongs to the owner's `lifecycleScope`, so it is cancelled when that lifecycle
        // is destroyed.
        timerJob = scope.launch(block = timerCoroutine)
    }

    fun refreshTimer(lifecycleOwner: LifecycleOwner) {
        // With neither purchase view in the layout there is nothing to show or time.
        if (iapView == null && proBadgeView == null) return
        if (shouldHidePurchaseViews()) return
        // While the countdown runs, the badge and timer are shown. Once it has finished, the offer
        // icon is shown directly and no collector is started.
        if (!ConnectivityUtils.isCountdownFinished()) {
            setPurchaseViewsVisible(true)
            startTimer(lifecycleOwner)
        } else {
            setPurchaseViewsVisible(false)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * This is equivalent to assigning `itemClickListener`, and passing null disables all click
     * callbacks.
     */
    fun setOnMainAppBarItemClickListener(listener: OnMainAppBarItemClickListener?) {
        itemClickListener = listener
    }

    /** The purchase entries (pro icon, offer icon, offer badge) do nothing unless the host overrides them. */
    interface OnMainAppBarItemClickListener {
        fun onLogoClick()

        fun onHistoryClick()

        fun onRotateClick()

        fun onSettingsClick()

        fun onMirrorClick()

        fun onProClick() {}

        fun onIapClick() {}

        fun onBadgeClick() {}
    }
}
