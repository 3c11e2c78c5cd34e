/*
 * Runs the app's settings screen: initView binds the child setting views and wires their
 * callbacks, and each callback writes the changed value to SettingsDataStore in a coroutine on
 * lifecycleScope. loadSettings hands this activity, which implements
 * SettingsDataStore.SettingsScreen, to the store, and showSettings paints a SettingsState back
 * onto the views. onCreate and onResume run signature checks that call a fail() hook on a mismatch
 * or on any exception. The floating-window switch and onActivityResult share request code 1001 for
 * the overlay-permission round trip. PendingNavigationHolder carries a message from the share
 * action to the next onResume.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import app.analytics.Analytics
import common.AppSettings
import app.ads.banner.AppUpgradeConfig
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.SettingsGeneralView
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedUnitView
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedView
import gps.speedometer.gpsspeedometer.odometer.view.SettingsSupportUsView
import integrity.IntegrityCheck
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import license.LicenseCheck
import logging.Logger
import systembar.SystemBarHelper
import network.NetworkChecker
import notice.NavigationRegistry
import notice.PendingNavigation
import notice.PendingNavigationHolder
import overlay.FloatingWindow
import app.overlay.OverlayPermission
import prompts.RatePrompt
import app.ratehelper.PermissionChecker
import app.settings2.DebugConfig
import app.settings2.SettingsDataStore
import app.settings2.SettingsState
import android.view.WindowManager
import integrity.SignatureCheck
import tracker.ScreenTracker
import app.update.AppUpdateHelper
import app.update.InAppUpdater
import app.update.isUpdateAvailable
import com.google.android.play.core.install.model.InstallStatus
import app.ui.handlers.SettingsUpdateCallback
import java.util.Arrays

/**
 * Settings screen that both edits preferences and receives them back through the SettingsScreen
 * callback showSettings.
 */
class SettingsActivity : BaseActivity(), SettingsDataStore.SettingsScreen {

    private lateinit var appBar: CommonAppBar
    private lateinit var speedUnitView: SettingsSpeedUnitView
    private lateinit var speedView: SettingsSpeedView
    private lateinit var generalView: SettingsGeneralView
    private lateinit var supportUsView: SettingsSupportUsView
    /**
     * Created in onCreate and replaced with a fresh instance each time the donate item is tapped.
     */
    private var alertHelper: PermissionChecker? = null
    private var job: Job? = null
    /**
     * Exposed as a plain field for Java callers; its launcher is registered in initView only when
     * the settings update entry is enabled.
     */
    @JvmField
    val updateManager = InAppUpdater()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SystemBarHelper.setup(this, 0, 6)
        alertHelper = PermissionChecker(this)
        // Tamper check: compares a slice of the signature string with the expected value
        try {
            // substring(1950, 1981) gives 31 characters, the same length as the expected string; a
            // shorter signature makes substring throw, and the catch below treats that as a
            // failure.
            val signature = IntegrityCheck.getSignature(this).substring(1950, 1981)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "248b2eea057fbe95091741a0f8e853b".toByteArray(Charsets.UTF_8)
            // On an even millisecond only a random prefix is compared; on an odd one the whole 31
            // bytes must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes, size / 2 is 15, so end falls in 0..14 and the loop checks indices
                // 0..end, which is 1 to 15 bytes.
                val end = IntegrityCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > end) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the loop
                        // ran past end; a mismatch leaves 16, and 16 xor 0x8000000 is nonzero, so
                        // fail() runs.
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if (result xor 0x8000000 != 0) {
                    IntegrityCheck.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        try {
            // Same check against LicenseCheck, over characters 2714..2744, with the same
            // prefix-or-full choice and the same failure on any exception.
            val signature = LicenseCheck.getSignature(this).substring(2714, 2745)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "1636d13fd3a179dce0beb0c31b72721".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = LicenseCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if (result xor 0x8000000 != 0) {
                    LicenseCheck.fail()
                }
                // Both branches return here, which ends onCreate; nothing in onCreate follows this
                // block.
                return
            }
            if (!Arrays.equals(expected, actual)) {
                LicenseCheck.fail()
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            LicenseCheck.fail()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        loadSettings()
    }

    /**
     * Shows a queued message, records the screen, then repeats the signature check on every
     * resume, not only on first creation.
     */
    override fun onResume() {
        super.onResume()
        try {
            val pending = PendingNavigationHolder.pending
            if (pending != null) {
                // A target of "*" matches any screen; onShareClicked queues its thanks message
                // with that target, so it appears when this screen resumes after the share sheet.
                if (pending.target == "*" || pending.target == "SettingsActivity") {
                    lifecycleScope.launch {
                        Toast.makeText(this@SettingsActivity, pending.message, Toast.LENGTH_SHORT).show()
                    }
                }
                // The pending message is cleared even when its target names another screen, so it
                // is shown at most once and only if this screen resumes first.
                PendingNavigationHolder.pending = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ScreenTracker.track(this)
        try {
            // Same check again against SignatureCheck, over characters 725..755; the returns
            // inside simply end onResume.
            val signature = SignatureCheck.getSignature(this).substring(725, 756)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "60c29a9278819b58f6d90e6c12a9a70".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val end = SignatureCheck.random.nextInt(0, actual.size / 2)
                var index = 0
                var result: Int
                while (true) {
                    if (index > end) {
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if (result xor 0x8000000 != 0) {
                    SignatureCheck.fail()
                }
                return
            }
            if (!Arrays.equals(expected, actual)) {
                SignatureCheck.fail()
            }
            return
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureCheck.fail()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun initView(savedInstanceState: Bundle?) {
        appBar = findViewById(R.id.app_bar)!!
        speedUnitView = findViewById(R.id.speed_unit_view)!!
        speedView = findViewById(R.id.speed_view)!!
        generalView = findViewById(R.id.general_view)!!
        supportUsView = findViewById(R.id.support_us_view)!!

        val versionNameView: TextView = findViewById(R.id.tv_version)!!
        // The version label is formatted from a string resource with a fixed version text rather
        // than read from the package.
        versionNameView.text = resources.getString(R.string.app_settings_version_name_and_code, "1.2.7")

        appBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                // Back in the app bar only closes this activity; settings are already saved as
                // each item changes.
                activity.finish()
            }
        })
        // The unit change is only written to the store here; the views redraw when showSettings is
        // next called.
        speedUnitView.onSpeedUnitChangedListener = object : SettingsSpeedUnitView.OnSpeedUnitChangedListener {
            override fun onSpeedUnitSelected(speedUnit: gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum) {
                lifecycleScope.launch {
                    SettingsDataStore.updateSpeedUnit(speedUnit)
                }
            }
        }
        speedView.onSpeedWaringItemClickListener = (object : SettingsSpeedView.SpeedWarningListener {
            override fun onSoundAlertSwitchChanged(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_sound_effect_on")
                }
                lifecycleScope.launch {
                    // Each alert preference is stored for the move mode held in
                    // AppSettings.moveMode at the moment of the toggle, so the same switch edits a
                    // different mode's value after the mode changes.
                    SettingsDataStore.updateSpeedSoundAlertPreference(AppSettings.moveMode, isChecked)
                }
            }

            override fun onSpeedAlertSwitchChanged(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_warning_on")
                }
                lifecycleScope.launch {
                    SettingsDataStore.updateSpeedWarningAlertPreference(AppSettings.moveMode, isChecked)
                }
            }

            override fun onVibrationAlertSwitchChanged(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_vibration_on")
                }
                lifecycleScope.launch {
                    SettingsDataStore.updateSpeedVibratedAlertPreference(AppSettings.moveMode, isChecked)
                }
            }

            override fun onAnimationSwitchChanged(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "Animation_on")
                }
                lifecycleScope.launch {
                    SettingsDataStore.updateSpeedAnimationAlertPreference(AppSettings.moveMode, isChecked)
                }
            }

        })
        generalView.onGeneralSettingsItemClickListener = (object : SettingsGeneralView.OnGeneralSettingsItemClickListener {
            // The preference and AppSettings.floatingWindowEnabled are saved before the permission
            // check, so the switch stays on even if the user then refuses the overlay permission.
            override fun onFourthSwitchToggled(isChecked: Boolean) {
                lifecycleScope.launch {
                    SettingsDataStore.updateFloatWindowPreference(isChecked)
                }
                AppSettings.floatingWindowEnabled = isChecked
                if (isChecked) {
                    // Without the overlay permission, opens the system screen for this package;
                    // the window is then shown from onActivityResult with request code 1001
                    // instead of here.
                    if (!OverlayPermission.isGranted(activity)) {
                        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = Uri.parse("package:" + activity.packageName)
                        activity.startActivityForResult(intent, 1001)
                    } else {
                        Analytics.logEvent("setting", "setting_window_on")
                        showWindowView()
                    }
                }
            }

            override fun onSecondSwitchToggled(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_notification_bar_on")
                }
                lifecycleScope.launch {
                    SettingsDataStore.updateNotificationBarPreference(this@SettingsActivity, isChecked)
                }
            }

            override fun onThirdSwitchToggled(isChecked: Boolean) {
                lifecycleScope.launch {
                    SettingsDataStore.updateScreenOnPreference(isChecked)
                }
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_screen_on")
                }
            }

            override fun onFirstSwitchToggled(isChecked: Boolean) {
                if (isChecked) {
                    Analytics.logEvent("setting", "setting_route_tracking_on")
                }
                lifecycleScope.launch {
                    SettingsDataStore.updateSpeedRouteTrackPreference(isChecked)
                }
            }

            // themeId is stored as given; the views pick up new colours from ThemeColors when
            // showSettings runs again.
            override fun onThemeChanged(themeId: Int) {
                lifecycleScope.launch {
                    SettingsDataStore.updateThemeColorPreference(themeId)
                }
            }

            override fun onReserved() {
                val intent = Intent(activity, PermissionSettingsActivity::class.java)
                activity.startActivity(intent)
            }

            override fun onLayoutClicked() {
                val intent = Intent(activity, LanguageActivity::class.java)
                activity.startActivity(intent)
            }

        })
        supportUsView.onSupportUsItemClickListener = (object : SettingsSupportUsView.SupportUsItemClickListener {
            override fun onContactClicked() {
                Logger.forTag("AppUpgrade").log("appUpgradeAction")
                // Offline, a notice from NavigationRegistry is shown with 2000L; online, the
                // update check reports to SettingsUpdateCallback. The click event is logged in
                // both cases.
                if (!NetworkChecker.isConnected(this@SettingsActivity)) {
                    NavigationRegistry.create(this@SettingsActivity) { }.show(2000L)
                } else {
                    AppUpdateHelper.checkForUpdate(SettingsUpdateCallback(this@SettingsActivity))
                }
                Analytics.logEvent("version_update", "set_update_click")
            }

            override fun onShareClicked() {
                val context: Context = activity
                // If no app handles ACTION_SEND the exception is printed and ignored, and the
                // thanks message below is still queued.
                try {
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_subject))
                    intent.putExtra(Intent.EXTRA_TEXT, "https://share.example/app")
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                }
                val message = activity.getString(R.string.share_thanks)
                PendingNavigationHolder.pending = PendingNavigation("*", message)
            }

            override fun onFeedbackClicked() {
                val intent = Intent(activity, FeedbackActivity::class.java)
                activity.startActivity(intent)
            }

            override fun onRateClicked() {
                RatePrompt.show(
                    activity,
                    activity.resources.getString(R.string.rate_text),
                    ContextCompat.getColor(activity, R.color.color_blue),
                )
            }

            override fun onDonateClicked() {
                lifecycleScope.launch {
                    // A new PermissionChecker is built on each tap and replaces the one from
                    // onCreate before the donate dialog is shown.
                    alertHelper = PermissionChecker(this@SettingsActivity)
                    alertHelper?.showDonateSuccessDialog()
                }

            }

        })
        // On a fresh start settings load here; on recreation onRestoreInstanceState loads them
        // instead.
        if (savedInstanceState == null) {
            loadSettings()
        }

        // The update entry starts as laid out and is made visible only when the update check
        // reports an available update or an install that is pending, downloading, downloaded or
        // installing; otherwise only DebugConfig.settingUpgradeAlwaysShow forces it.
        if (AppUpgradeConfig.isSettingEnabled) {
            updateManager.registerLauncher(this)
            AppUpdateHelper.checkForUpdate { info ->
                if (info != null && (isUpdateAvailable(info) || info.installStatus == InstallStatus.DOWNLOADED || info.installStatus == InstallStatus.DOWNLOADING || info.installStatus == InstallStatus.INSTALLING || info.installStatus == InstallStatus.PENDING)) {
                    Logger.forTag("AppUpgrade").log("Setting \u5c55\u793a\u5165\u53e3")
                    Analytics.logEvent("version_update", "set_update_show")
                    supportUsView.contactItem.visibility = View.VISIBLE
                } else {
                    if (DebugConfig.settingUpgradeAlwaysShow) {
                        supportUsView.contactItem.visibility = View.VISIBLE
                    }
                }
            }
        }

    }

    /**
     * Runs in lifecycleScope, so the load is cancelled if the activity is destroyed before it
     * finishes.
     */
    private fun loadSettings() {
        lifecycleScope.launch {
            SettingsDataStore.loadInto(this@SettingsActivity)
        }
    }

    /**
     * Shows [state] on the screen: the unit, the alert switches and limits of the current move
     * mode, the general switches and the theme colour; keep-screen-on (SCREEN_ON) takes effect on
     * this window at once.
     */
    override fun showSettings(state: SettingsState) {
        // Text colours come from ThemeColors on every call, so a theme change shows up the next
        // time state is delivered.
        speedUnitView.refreshAppearance()
        speedView.speedLimitTitle?.setTextColor(ContextCompat.getColor(this, app.support.ThemeColors.textColorRes()))
        speedView.speedLimitView.updateSettingsDisplay(state)
        speedView.speedLimitView.updateLimitText()
        // Builds four booleans for the current move mode, read below as index 0 warning switch, 1
        // sound, 2 vibration, 3 limitAlertSwitch; the when must cover every MoveModeEnum value, so
        // a new mode needs a branch here.
        val warning = when (state.moveMode) {
            gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum.Cycling -> booleanArrayOf(state.animationAlertCycling, state.soundAlertCycling, state.vibrateAlertCycling, state.speedAnimationAlert)
            gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum.Motorcycle -> booleanArrayOf(state.animationAlertMotorcycle, state.soundAlertMotorcycle, state.vibrateAlertMotorcycle, state.speedSoundAlert)
            gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum.Walking -> booleanArrayOf(state.animationAlertWalking, state.soundAlertWalking, state.vibrateAlertWalking, state.speedVibrateAlert)
            gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum.Driving -> booleanArrayOf(state.animationAlertDriving, state.soundAlertDriving, state.vibrateAlertDriving, state.darkTheme)
        }
        // Example: in Walking mode with animationAlertWalking false, the warning switch shows off
        // and the three switches after it are hidden by the visibility step below.
        speedView.speedAlertSwitch.setCheckedWithColor(warning[0])
        speedView.soundAlertSwitch.setCheckedWithColor(warning[1])
        speedView.vibrationAlertSwitch.setCheckedWithColor(warning[2])
        speedView.limitAlertSwitch.setCheckedWithColor(warning[3])
        // The sound, vibration and animation switches only show while the warning is on.
        val detail = if (warning[0]) View.VISIBLE else View.GONE
        speedView.soundAlertSwitch.visibility = detail
        speedView.vibrationAlertSwitch.visibility = detail
        speedView.limitAlertSwitch.visibility = detail
        generalView.applySettings(state)
        // The keep-screen-on flag is added or cleared on every call, so this window always follows
        // the latest state.showOdometer value.
        if (state.showOdometer) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        supportUsView.titleText.setTextColor(ContextCompat.getColor(this, app.support.ThemeColors.textColorRes()))
    }

    /**
     * Shows the floating window from a coroutine on lifecycleScope; callers must have checked the
     * overlay permission first.
     */
    private fun showWindowView() {
        lifecycleScope.launch {
            FloatingWindow.show(this@SettingsActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1001) {
            // The permission is checked again instead of reading resultCode, and only a granted
            // permission shows the window and logs the event.
            if (OverlayPermission.isGranted(this)) {
                Analytics.logEvent("setting", "setting_window_on")
                showWindowView()
            }
        }
        // Every result, including other request codes, is still passed on to the base class after
        // the overlay case is handled.
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
