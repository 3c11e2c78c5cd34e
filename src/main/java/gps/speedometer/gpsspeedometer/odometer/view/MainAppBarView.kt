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
import androidx.lifecycle.s_2
import app.ads.config.AdConfigManager
import billing.PurchaseState
import gps.speedometer.gpsspeedometer.odometer.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import prefs.PreferenceUtil
import region.RegionChecker
import app.support.ConnectivityUtils
import ui.bindClick
import java.util.Locale

class MainAppBarView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var onMainAppBarItemClickListener: MainAppBarItemClickListener? = null

    /**
     * Every view is nullable. A view missing from the layout is simply skipped when clicks are
     * bound and visibility is set.
     */
    var settingView: NotifyImageView?
    val proView: ImageView?
    var historyView: NotifyImageView?
    val iapView: ImageView?
    val proBadgeView: View?
    val timeText: TextView?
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
        val setting = settingView
        if (setting != null) {
            bindClick({ onMainAppBarItemClickListener?.onSettingClick() }, setting)
        }
        if (proView != null) {
            bindClick({ onMainAppBarItemClickListener?.onProClick() }, proView)
        }
        val history = historyView
        if (history != null) {
            bindClick({ onMainAppBarItemClickListener?.onHistoryClick() }, history)
        }
        // The speed icon opens history too, not a separate action.
        if (iconView != null) {
            bindClick({ onMainAppBarItemClickListener?.onHistoryClick() }, iconView)
        }
        if (iapView != null) {
            bindClick({ onMainAppBarItemClickListener?.onIapClick() }, iapView)
        }
        if (proBadgeView != null) {
            bindClick({ onMainAppBarItemClickListener?.onBadgeClick() }, proBadgeView)
        }
    }

    private fun setTimeInfo(time: Long) {
        val minutes = time / 60000L
        val seconds = (time % 60000L) / 1000L
        // The third field is hundredths of a second, not milliseconds. For example, 83456 gives
        // 01:23:45. Minutes are not wrapped at 60.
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
        // The timer starts only when the context itself is a LifecycleOwner. Otherwise the
        // purchase views keep their layout defaults.
        val lifecycleOwner = context as? LifecycleOwner ?: return
        refreshTimer(lifecycleOwner)
    }

    // Hides both purchase entry views and returns true when the entry must not be offered.
    fun shouldHidePurchaseViews(): Boolean {
        // Hidden by default. The entry is offered only outside "RU", with no purchase, and when
        // RegionChecker accepts the stored region list.
        var hide = true
        val countryCode = AdConfigManager.getCountryCode(context, true).uppercase(Locale.ROOT)
        if (countryCode != "RU") {
            val ctx = context
            if (!PurchaseState.hasAnyPurchase()) {
                val rawRegions = try {
                    // "all" is used when the key is unset. A read failure passes an empty string
                    // to the checker instead.
                    PreferenceUtil.getString("iap_fix_entry_regions", "all")!!
                } catch (e: Exception) {
                    ""
                }
                if (RegionChecker.isExcludedRegion(ctx, rawRegions)) {
                    hide = false
                }
            }
        }
        // Only the hide case touches visibility. A false result leaves both views as they are.
        if (hide) {
            proBadgeView?.visibility = View.GONE
            iapView?.visibility = View.GONE
        }
        return hide
    }

    fun setPurchaseViewsVisible(visible: Boolean) {
        proBadgeView?.visibility = if (visible) View.VISIBLE else View.GONE
        // The badge and the purchase icon are always shown opposite to each other.
        iapView?.visibility = if (visible) View.GONE else View.VISIBLE
    }

    fun startTimer(lifecycleOwner: LifecycleOwner) {
        // Cancels any earlier collector so repeated attaches do not run two timers against the
        // same text.
        timerJob?.cancel(null)
        val scope = lifecycleOwner.lifecycleScope
        val timerCoroutine: suspend CoroutineScope.() -> Unit = {
            ConnectivityUtils.countdownFlow.collectLatest { ms ->
                setTimeInfo(ms)
                // At zero, eligibility is checked again before the badge is swapped for the
                // purchase icon.
                if (ms == 0L) {
                    if (!shouldHidePurchaseViews()) {
                        setPurchaseViewsVisible(false)
                    }
                }
            }
        }
        // The job belongs to the lifecycle scope, so it ends when that lifecycle is destroyed.
        timerJob = scope.launch(block = s_2(scope, timerCoroutine, null))
    }

    fun refreshTimer(lifecycleOwner: LifecycleOwner) {
        // With neither purchase view present, there is nothing to show or time.
        if (iapView == null && proBadgeView == null) return
        if (shouldHidePurchaseViews()) return
        // While the countdown runs, the badge and live timer are shown. After it finishes, only
        // the purchase icon is shown.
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

    interface MainAppBarItemClickListener {
        fun onSettingClick()

        fun onProClick()

        fun onHistoryClick()

        fun onIapClick()

        fun onBadgeClick()
    }
}
