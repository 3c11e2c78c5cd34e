/*
 * Runs the launch screen and picks the first real screen. initView checks free storage when
 * Decoder.a is true (otherwise throwCrash shows an error dialog), then starts TTS, region and
 * consent setup and plays the entry animations. It also starts a progress bar whose total time
 * comes from remote config, with a default of 7000 ms. The progress animation, the timing checks
 * in onResume and the window-focus observer all lead to goMain. The hasGone flag, kept across
 * saved instance state, lets goMain act only once. The static skipToMain flag lets a resumed or
 * recreated instance go straight to goMain.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.region.RegionHelper
import Bc.SplashAdCallback
import logging.Logger
import H.ConsentLogger
import I3.AdDestroyTask
import I8.AppVersionUtil
import app.ui.handlers.BaseActivity
import app.ui.handlers.ProgressBarAnimationListener
import app.ui.handlers.SplashDismissListener
import app.ui.handlers.SplashObserver
import app.ui.handlers.SplashProgressAction
import app.ui.handlers.EmptyAnimatorListener
import app.ui.handlers.SwitchedActivityFunction
import app.ui.handlers.startEnterAnimCoroutine
import Ma.StartupRecorder
import Qc.ConsentReporter
import app.permission.PermissionManager
import app.subscription.SubscriptionSku
import app.billing.ProductIds
import app.billing.RegionChecker
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.locale.Languages
import app.settings2.AppPreferences
import com.google.firebase.analytics.FirebaseAnalytics
import app.support.SpeedUtils
import fb.IntegrityChecker
import ads.SplashAd
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.guide.GuideActivity
import gps.speedometer.gpsspeedometer.odometer.activity.iap.Test119SplashIapActivity
import binding.SplashBinding
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import app.analytics.Analytics
import kc.PurchaseGuard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ltd.sd.decode.Decoder
import nb.ConsentUtil
import app.tts.TtsInitializer
import sb.ConsentManager
import prefs.PreferenceUtil
import viewbinding.ViewBindingProperty
import va.NegativeClickListener
import va.PositiveClickListener
import wb.AnalyticsConfig
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.min

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {
    /**
     * Latest window focus, written by onWindowFocusChanged; checkDeviceAndGo reads it to decide
     * whether to continue now or wait for focus through an observer.
     */
    val windowFocusState = MutableLiveData<Boolean>()

    val bindingDelegate = ViewBindingProperty(BindingInflater(1))
    private val binding: SplashBinding by bindingDelegate

    /**
     * Set when checkDeviceAndGo had to wait for focus; the next onResume calls finishProgressEarly
     * and clears it.
     */
    var pendingRetry = false
    var progressAnimator: ValueAnimator? = null
    /**
     * Guard that makes goMain run once; saved and restored with instance state so a recreated
     * activity does not navigate twice.
     */
    var hasGone = false
    /**
     * Read only in onResume here: it chooses a 300 ms wait instead of 50 ms, and needsDeviceDelay
     * then sends that path through checkDeviceAndGo rather than straight to goMain.
     */
    var useShortDelay = false
    var needsDeviceDelay = false
    var startTime = 0L
    var loadDuration = 7000L
    /**
     * One third of the load time, using integer division: 7000 / 3 gives 2333 ms for the first 0
     * to 60 stretch of the progress bar.
     */
    var progressDuration = loadDuration / 3

    companion object {
        /**
         * Static, so it outlives any single instance; goMain clears it after navigating.
         */
        @JvmField
        var skipToMain = false
    }

    /**
     * If the splash ad can show, it is shown with callback objects built on this activity;
     * otherwise navigation happens at once.
     */
    fun showConsentThenGo(activity: SplashActivity) {
        if (SplashAd.getInstance().canShow(activity)) {
            SplashAd.getInstance().show(activity, SplashAdCallback(activity, 1), AdDestroyTask(activity, 1))
        } else {
            activity.goMain()
        }
    }

    /**
     * The target screen depends on region, the A/B plan value and whether the user is new. This
     * activity always finishes afterwards, whichever branch is taken.
     */
    fun goMain() {
        if (hasGone) return
        hasGone = true
        var isShow = true
        // The country is uppercased with Locale.ROOT so the comparison with "RU" does not depend
        // on the device language.
        val country = RegionHelper.countryCode(this, true).uppercase(Locale.ROOT)
        if (country == "RU") {
            MainV20Activity.start(this)
        } else {
            val appPreferences = AppPreferences
            // With no stored plan value, the remote A/B value (default "N") is fetched and written
            // to iapTestValue and versionKey; otherwise the stored iapTestValue2 is used.
            if (appPreferences.iapTestValue2.isEmpty()) {
                val value = PreferenceUtil.getRemoteConfigABTest("iap_test_value_123", "N")
                appPreferences.iapTestValue = value
                SubscriptionSku.versionKey = value
            } else {
                SubscriptionSku.versionKey = appPreferences.iapTestValue2
            }
            // The user property is built from versionKey: "N" gives "plan_N", while "plan_Y2" has
            // "plan_" replaced case-insensitively by "_first", giving "plan__firstY2".
            Analytics.setUserPlan("plan_${SubscriptionSku.versionKey.replace("plan_", "_first", true)}", false)
            if (!appPreferences.isNewUser) {
                MainV20Activity.start(this)
                // An empty stored day keeps isShow true. Otherwise both days are parsed at day
                // precision, because today is formatted with the same pattern first. The purchase
                // screen is therefore allowed only when today is strictly after the stored day, so
                // the same day gives false.
                val time = appPreferences.splashIapShowTime123
                if (time.isNotEmpty()) {
                    try {
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                        val zero = format.parse(time)
                        val now = format.parse(format.format(Date()))
                        isShow = now?.after(zero) ?: false
                    } catch (e: Exception) {
                        // A stored day that cannot be parsed blocks the purchase screen.
                        e.printStackTrace()
                        isShow = false
                    }
                }
                if (isShow) {
                    val preferences = AppPreferences
                    if (preferences.showSplashIap123) {
                        // Plan values "Y2" and "Y3" check the V2 yearly product; every other value
                        // checks the V3 one.
                        if (!RegionChecker.isRestricted() && RegionChecker.isAllowed(if (preferences.iapTestValue2 != "Y2" && preferences.iapTestValue2 != "Y3") ProductIds.YEAR_V3_SKU else ProductIds.YEAR_V2_SKU)) {
                            if (PurchaseGuard.canShowIap(this)) {
                                // This opens on top of MainV20Activity, which was started just
                                // above.
                                val intent = Intent(this, Test119SplashIapActivity::class.java)
                                startActivity(intent)
                            }
                        }
                    }
                }
            } else {
                val intent = Intent(this, GuideActivity::class.java)
                startActivity(intent)
            }
        }
        finish()
        // Cleared here so a later launch does not skip the splash.
        skipToMain = false
        Logger.forTag("SplashActivity").info("goMain")
    }

    /**
     * The new animator is stored in progressAnimator so the lifecycle methods and
     * finishProgressEarly can pause, resume or cancel it; only the most recent one is tracked.
     */
    fun animateProgress(
        target: ProgressBar,
        duration: Long,
        from: Int,
        to: Int,
        onEnd: () -> Any?
    ) {
        ValueAnimator.ofInt(from, to).apply {
            this.duration = duration
            // The listener receives the target value and onEnd, so it can run the follow-up step
            // once the bar reaches it.
            addUpdateListener(ProgressBarAnimationListener(target, to, onEnd))
            progressAnimator = this
        }.start()
    }

    override fun getLayoutResId(): Int = R.layout.activity_splash

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library expects this call before super.onCreate.
        installSplashScreen()
        SpeedUtils.hideNavigationBar(this)
        // Reset on every launch so permissions are checked again later.
        PermissionManager.permissionsChecked = false
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // The ad's dismiss listener is cleared so the ad no longer refers to this destroyed
        // activity.
        SplashAd.getInstance().dismissListener = null
        progressAnimator?.apply {
            removeAllListeners()
            cancel()
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Paused so the bar does not advance while the screen is hidden; onResume resumes it.
        progressAnimator?.pause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        hasGone = savedInstanceState.getBoolean("hasGone", hasGone)
    }

    override fun onResume() {
        super.onResume()
        // A pending skip bypasses analytics and timing and navigates at once.
        if (skipToMain) {
            goMain()
            skipToMain = false
            return
        }
        SpeedUtils.hideNavigationBar(this)
        Analytics.logEvent("splash", "splash_show")
        Analytics.logScreen("splash_show_first")
        Analytics.logOnce("splash_show_first")
        // If more than loadDuration has passed since initView started the bar (for example 8000 ms
        // against 7000 ms), the bar is filled and navigation is scheduled. launchWhenResumed holds
        // the delay until the activity is resumed again.
        if (System.currentTimeMillis() - startTime > loadDuration) {
            binding.progressBar.progress = 100
            if (!useShortDelay) {
                lifecycleScope.launchWhenResumed {
                    delay(50)
                    goMain()
                }
            } else {
                lifecycleScope.launchWhenResumed {
                    delay(300)
                    if (needsDeviceDelay) {
                        checkDeviceAndGo()
                    } else {
                        goMain()
                    }
                }
            }
        } else {
            // While time still remains, a bar paused by onPause simply continues.
            if (progressAnimator?.isPaused == true) {
                progressAnimator?.resume()
            }
        }
        // Completes the wait that checkDeviceAndGo started while the window had no focus.
        if (pendingRetry) {
            finishProgressEarly()
            pendingRetry = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("hasGone", hasGone)
        super.onSaveInstanceState(outState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        windowFocusState.value = hasFocus
        SpeedUtils.hideNavigationBar(this)
    }

    override fun handleVersionUpdate(savedInstanceState: Bundle?) {
        // Runs only on a fresh start. When the installed version equals the recorded upgrade
        // target, it logs the method-specific event for method 1 or 2 and then the general one.
        // Both values are reset to -1 so the success is logged once.
        if (savedInstanceState == null) {
            val currentVersionCode = AppVersionUtil.currentVersionCode(this)
            val appPreferences = AppPreferences
            if (currentVersionCode == appPreferences.appUpgradeVersionCode4Install) {
                when (appPreferences.appUpgradeMethod) {
                    1 -> {
                        Analytics.logEvent("version_update", "popup_update_success")
                    }
                    2 -> {
                        Analytics.logEvent("version_update", "set_update_success")
                    }
                }
                Analytics.logEvent("version_update", "update_success")
                appPreferences.appUpgradeVersionCode4Install = -1
                appPreferences.appUpgradeMethod = -1
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A recreated instance with a pending skip goes straight on without redoing setup.
        if (skipToMain && savedInstanceState != null) {
            skipToMain = false
            goMain()
            return
        }
        val context = activity
        if (Decoder.a) {
            var availRom = 0f
            try {
                val path = Environment.getDataDirectory()
                val stat = StatFs(path.getPath())
                // Bytes are converted to MiB. If reading fails, availRom stays 0, which also
                // brings up the dialog below.
                availRom = stat.availableBytes / 1024f / 1024f
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            if (!(availRom > 10f)) {
                try {
                    val builder = AlertDialog.Builder(this).apply {
                        val size = try {
                            // The size is rounded half-up to two places for the message; 7.456 MiB
                            // shows as "7.46".
                            BigDecimal(availRom.toDouble()).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
                        } catch (e: Exception) {
                            "0"
                        }
                        val msg = getString(R.string.error_disk, size)
                        setMessage(msg)
                        setCancelable(false)
                        setPositiveButton(R.string.ok, SplashDismissListener(this@SplashActivity))
                    }
                    builder.show()
                    // The rest of initView is skipped while the low-storage dialog is shown.
                    return
                } catch (e: Exception) {
                    // If the dialog cannot be shown, continue with the normal startup
                }
            }
        } else {
            throwCrash(context)
            return
        }
        lifecycleScope.launch {
            // TTS is restarted in the background with the current app locale.
            TtsInitializer.Holder.instance.restart(applicationContext, Languages.currentLocale)
        }
        RegionChecker.prepare(this)
        val consentListener = ConsentUtil.Listener()
        try {
            ConsentUtil.init(this, consentListener)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        ConsentManager.getInstance().initialize(this, ConsentReporter)
        binding.titleView.text = getString(R.string.app_name).uppercase(Locale.ROOT)
        // On Android 12 and later the entry animations start 250 ms later.
        val offset = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 250L else 0L
        val height = resources.getDimensionPixelSize(R.dimen.dp_100)
        // The logo moves up by 100 dp while the top image and the spinner move down by the same
        // amount. Each fades in over 1300 ms, and the spinner also turns 250 degrees.
        binding.logoView
            .animate()
            .translationY(-height.toFloat())
            .setDuration(1300L)
            .alpha(1f)
            .setStartDelay(offset)
            .start()
        binding.topImage
            .animate()
            .translationY(height.toFloat())
            .setDuration(1300L)
            .alpha(1f)
            .setStartDelay(offset)
            .start()
        binding.spinnerImage
            .animate()
            .rotationBy(250f)
            .translationY(height.toFloat())
            .setDuration(1300L)
            .alpha(1f)
            .setStartDelay(offset)
            .setListener(EmptyAnimatorListener())
            .start()
        // A missing or empty remote value gives (false, 7000). Otherwise the value is parsed:
        // "9000" gives loadDuration 9000, progressDuration 3000 and the "Y" label in the events
        // below.
        val pair = PreferenceUtil.getRemoteConfigABTest("splash_load_duration", "")
            ?.takeIf { it.isNotEmpty() }
            ?.let { Pair(true, it.toLong()) }
            ?: Pair(false, 7000L)
        Logger.forTag("SplashActivity").info("splashLoadDuration: $pair")
        ConsentLogger.get().log("splashLoadDuration: $pair")
        loadDuration = pair.second
        val splashLoadDuration = if (pair.first) "Y" else "N"
        Analytics.logScreen("loading_time_" + splashLoadDuration + "_first")
        Analytics.logEvent("splash", "loading_time_${splashLoadDuration}")
        progressDuration = loadDuration / 3
        startTime = System.currentTimeMillis()
        // The first stretch fills 0 to 60; SplashProgressAction receives the bar when it ends.
        animateProgress(
            binding.progressBar,
            progressDuration,
            0,
            60,
            SplashProgressAction(this, binding.progressBar)
        )
        lifecycleScope.launch {
            startEnterAnimCoroutine(this@SplashActivity)
        }
        try {
            // Compare a slice of the integrity source with the expected value
            val substring = IntegrityChecker.source(this).substring(1992, 2023)
            val signBytes = substring.toByteArray()
            val count = "d0dd594b264a642e2d95d8eee57ec8e".toByteArray()
            // On an even millisecond, only the first randomIndex + 1 bytes are compared, with
            // randomIndex from 0 up to but not including 15. A match leaves result at 0x8000000,
            // so the xor is zero and the check passes. A mismatch sets it to 16, which fails. On
            // an odd millisecond the whole slice is compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                // Only a random-length prefix is checked on this path
                val randomIndex = IntegrityChecker.random.nextInt(0, signBytes.size / 2)
                var result = 0x8000000
                for (i in 0..randomIndex) {
                    if (signBytes[i] != count[i]) {
                        result = 16
                        break
                    }
                }
                if (result xor 0x8000000 != 0) {
                    IntegrityChecker.fail()
                }
            } else if (!count.contentEquals(signBytes)) {
                IntegrityChecker.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityChecker.fail()
        }
        StartupRecorder.record(this)
    }

    /**
     * Runs instead of normal startup. It logs a select_content event carrying the message and
     * package name, then shows a dialog that cannot be cancelled, with OK and exit buttons.
     */
    private fun throwCrash(context: BaseActivity) {
        val s = "load zoe error"
        val arr = arrayOf(s, context.packageName)
        val arr1 = arrayOf("content_type", "item_id")
        if (context.applicationContext != null) {
            // The analytics setting is read from preferences once (default 1) and cached in
            // analyticsState; -1 means not yet read.
            if (AnalyticsConfig.analyticsState == -1) {
                val isFirstRun = PreferenceUtil.getInt(context.applicationContext, null, "enable_analytics", 1)
                AnalyticsConfig.analyticsState = isFirstRun
            }
            if (AnalyticsConfig.analyticsState == 1) {
                try {
                    val bundle = Bundle()
                    for (i in arr1.indices) {
                        if (null != arr[i]) {
                            val str = arr[i] ?: ""
                            val from = arr1[i]
                            val key = AnalyticsConfig.getKey(from)
                            // Each value is cut to at most 100 characters, and each key passes
                            // through AnalyticsConfig.getKey before use.
                            bundle.putString(key, str.substring(0, min(100, str.length)))
                        }
                    }
                    val value = AnalyticsConfig.getKey("select_content")
                    FirebaseAnalytics.getInstance(context.applicationContext).logEvent(value, bundle)
                } catch (e2: Throwable) {
                    e2.printStackTrace()
                }
            }
        }
        val alert = AlertDialog.Builder(context)
        alert.setMessage(context.getText(R.string.error_system_apps))
        alert.setPositiveButton(R.string.ok, PositiveClickListener(context))
        alert.setNegativeButton(R.string.exit, NegativeClickListener())
        alert.setCancelable(false)
        alert.show()
    }

    fun checkDeviceAndGo() {
        val manufacturer = Build.MANUFACTURER.lowercase(Locale.ROOT)
        // API levels 30 to 32 from these manufacturers wait 1000 ms, and 2500 ms for vivo; every
        // other device waits 0 ms.
        val needDelay = Build.VERSION.SDK_INT in 30 .. 32 && (manufacturer == "oppo" || manufacturer == "vivo" || manufacturer == "realme" || manufacturer == "oneplus")
        val delayMs = if (needDelay) {
            if (manufacturer == "vivo") 2500L else 1000L
        } else 0L
        lifecycleScope.launchWhenResumed {
            delay(delayMs)
            // A missing focus value counts as unfocused.
            val hasFocus = windowFocusState.value ?: false
            if (hasFocus) {
                showConsentThenGo(this@SplashActivity)
            } else {
                // Earlier observers are removed so only one waits for focus, and pendingRetry lets
                // the next onResume finish the bar as well.
                windowFocusState.removeObservers(this@SplashActivity)
                windowFocusState.observe(this@SplashActivity, ObserverAdapter(SplashObserver(this@SplashActivity, 0)))
                pendingRetry = true
            }
        }
    }

    fun finishProgressEarly() {
        // This acts only when more than one second of the load time remains. With 7000 ms, an
        // elapsed 3000 ms qualifies (3000 < 6000) but 6500 ms does not.
        val stillLoading = System.currentTimeMillis() - startTime < loadDuration - 1000
        if (stillLoading) {
            progressAnimator?.apply {
                removeAllListeners()
                cancel()
            }
            // The bar runs from its current value to 100 over one second, and
            // SwitchedActivityFunction runs when it ends.
            animateProgress(
                binding.progressBar,
                1000L,
                binding.progressBar.progress,
                100,
                SwitchedActivityFunction(this, 1)
            )
        }
    }
}
