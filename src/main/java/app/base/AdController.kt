/*
 * Base for the app's screens: it wraps the context with LocaleHelper, styles the window and logs
 * each lifecycle step. onCreate sets up the status bar, keep-screen-on, theme, insets and
 * navigation bar, and compares part of the app signature with a fixed value. onResume repeats that
 * check on another slice, turns off window mode when overlay permission is missing, and acts on
 * one-shot update flags held in SubscriptionManager. Screens plug in through onSetupContent and
 * observeData, which initViews calls in that order.
 */
package app.base

import common.AppSettings
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.AppLog
import app.diagnostics.DiagnosticsData
import app.dialog.OptionsDialog
import insets.InsetsListener
import integrity.IntegrityCheck
import integrity.IntegrityChecker
import security.SignatureVerifier
import app.locale.LocaleHelper
import app.overlay.OverlayPermission
import app.settings2.updateWindowModePreference
import app.subscription.SubscriptionManager
import app.ui4.StatusBarUtils
import app.ui5.BaseActivity
import app.update.AppUpdateHelper
import app.update.AppUpdateInfo
import app.update.UpdateListener
import com.google.android.play.core.install.model.InstallStatus
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity
import java.util.Arrays
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import navbar.WindowStyler

abstract class AdController : BaseActivity() {
    /**
     * Set to this at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: AdController

    /** The screen's layout; screens give it here or override getLayoutResId(). */
    open val layoutId: Int = 0

    override fun getLayoutResId(): Int = layoutId

    /** Builds the screen once its layout is set; then observeData() starts collecting. */
    open fun onSetupContent(savedInstanceState: Bundle?) {}

    open fun observeData() {}

    /** Loads the screen's ad; the navigation screens show none. */
    open fun loadAd() {}

    /**
     * Setup runs before observation, so collectors work with the views that onSetupContent has
     * already built.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        onSetupContent(savedInstanceState)
        observeData()
    }

    /**
     * Final, so every screen gets the context from LocaleHelper.wrapContext rather than the raw
     * one.
     */
    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.wrapContext(newBase))
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        // Runs before super.onCreate, so the status bar setup is in place before the base class's
        // own onCreate work.
        StatusBarUtils.setup(this)
        super.onCreate(savedInstanceState)


        AppLog.getInstance().log("${javaClass.simpleName} onCreate")
        with(activity) {
            // The flag is set or cleared on every create, so the window follows the current
            // setting.
            if (AppSettings.instance.expiredAppDialog) {
                window?.addFlags(FLAG_KEEP_SCREEN_ON)
            } else {
                window?.clearFlags(FLAG_KEEP_SCREEN_ON)
            }
        }
        // Each emission waits 300 ms in lifecycleScope before showing OptionsDialog; the wait is
        // cancelled if the screen is destroyed first.
        DiagnosticsData().observe(this) {
            lifecycleScope.launch {
                delay(300L)
                OptionsDialog(this@AdController).show()
            }
        }


        try {
            // Takes the 31 characters at indices 591 to 621. A signature string shorter than 622
            // characters throws here, and the catch treats that as a failure.
            val signature = SignatureVerifier.getSignature(this).substring(591, 622).toByteArray(Charsets.UTF_8)
            val expected = "7416e64726f69643110300e06035504".toByteArray(Charsets.UTF_8)
            // compares either a random-length prefix or the whole fragment
            if (System.currentTimeMillis() % 2 == 0L) {
                // nextInt excludes its upper bound, so with 31 bytes last falls in 0..14 and the
                // loop compares the first 1 to 15 bytes.
                val last = SignatureVerifier.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        SignatureVerifier.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                SignatureVerifier.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureVerifier.fail()
        }



        ThemeManager.applyTheme(this)
        if (Build.VERSION.SDK_INT >= 35) { // edge to edge
            try {
                // A missing content view throws from the !! operator; the catch only logs it.
                val rootView = findViewById<View>(android.R.id.content)!!
                ViewCompat.setOnApplyWindowInsetsListener(rootView, InsetsListener(9))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // MapPickerActivity is skipped; WindowStyler styles the navigation bar of every other
        // screen.
        if (this !is MapPickerActivity) {
            WindowStyler.applyNavigationBar(this)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        AppLog.getInstance().log("${javaClass.simpleName} onDestroy")
    }


    override fun onPause() {
        super.onPause()
        AppLog.getInstance().log("${javaClass.simpleName} onPause")
    }

    final override fun onRestart() {
        super.onRestart()
        AppLog.getInstance().log("${javaClass.simpleName} onRestart")
    }

    override fun onResume() {
        super.onResume()
        AppLog.getInstance().log("${javaClass.simpleName} onResume")

        // Without overlay permission, an enabled window mode is switched off. The write runs in a
        // coroutine, so it may finish after onResume returns.
        when (OverlayPermission.hasOverlayPermission(this)) {
            true -> {

            }

            false -> {
                if (AppSettings.instance.windowModeEnabled) {

                    lifecycleScope.launch {
                        updateWindowModePreference(showWindowMode = false)
                    }
                }
            }
        }
        try {
            // This is the same check as in onCreate, applied to indices 621 to 651, and it runs on
            // every resume.
            val signature = IntegrityCheck.getSignature(this).substring(621, 652).toByteArray(Charsets.UTF_8)
            val expected = "4031307416e64726f69643082022230".toByteArray(Charsets.UTF_8)
            // compares either a random-length prefix or the whole fragment
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = IntegrityCheck.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        IntegrityCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheck.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            IntegrityCheck.fail()
        }
        IntegrityChecker.check(this)

        when (SubscriptionManager.checkDownloadedUpdate) {
            true -> {
                // The flag is cleared before the query, so one set flag triggers one check even if
                // the screen resumes again before the callback arrives.
                SubscriptionManager.checkDownloadedUpdate = false
                AppUpdateHelper.checkForUpdate(object : UpdateListener {
                    override fun onUpdateInfo(info: AppUpdateInfo?) {
                        // Only a non-null result with status DOWNLOADED reaches
                        // onUpdateDownloaded; other results are ignored.
                        if (info != null && info.installStatus == InstallStatus.DOWNLOADED) {
                            SubscriptionManager.onUpdateDownloaded(this@AdController)

                        }
                    }
                },
                )
            }

            false -> {}
        }



        when (SubscriptionManager.resumeUpdatePending) {

            true -> {
                // The flag is cleared first, so resumeUpdate runs once for each time the flag is
                // set.
                SubscriptionManager.resumeUpdatePending = false
                SubscriptionManager.resumeUpdate( this)


            }

            false -> {

            }
        }


    }


    final override fun onStart() {
        super.onStart()
        AppLog.getInstance().log("${javaClass.simpleName} onStart")
    }

    final override fun onStop() {
        super.onStop()
        AppLog.getInstance().log("${javaClass.simpleName} onStop")
    }


    companion object {
        const val NONE = 0
    }
}
