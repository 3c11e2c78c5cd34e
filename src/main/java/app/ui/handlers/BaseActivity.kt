/*
 * Base screen for the app's activities. onCreate prepares the activity, sets the keep-screen-on
 * flag from AppSettings, observes DiagnosticsData, compares a slice of TamperGuard's signature
 * with expected bytes, runs IntegrityChecker and, on API 35 and up, installs an insets listener.
 * Each onResume may launch ResumeTask, repeats the slice comparison against ResourceGuard and
 * ConfigGuard, and uses up two one-shot SubscriptionStore flags. Exceptions thrown during touch
 * dispatch are swallowed.
 */
package app.ui.handlers

import android.os.Build
import android.os.Bundle
import android.view.MotionEvent
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.DiagnosticsData
import base.BaseViewActivity
import common.AppSettings
import config.ConfigGuard
import insets.InsetsListener
import integrity.IntegrityChecker
import java.util.Arrays
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import prepare.ActivityPreparer
import resources.ResourceGuard
import subscription.SubscriptionStore
import support.SupportChecker
import tamper.TamperGuard
import updates.Updates

abstract class BaseActivity : BaseViewActivity() {

    /**
     * Set to this at the start of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var activity: BaseActivity

    /**
     * Final, so subclasses cannot override it; any exception during dispatch is swallowed and the
     * event is reported as not consumed.
     */
    final override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        activity = this
        ActivityPreparer.apply(this)
        super.onCreate(savedInstanceState)
        if (AppSettings.instance.expiredAppDialog) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
        DiagnosticsData().observe(this, DiagnosticsObserver(this, 0))
        // Compares a slice of the guard's value with the expected bytes, sometimes only a random-length prefix
        var i = 0
        try {
            // substring throws when the signature is shorter than 1207 characters, and the catch
            // treats that as a failure; the 31-character slice matches the length of the expected
            // string.
            val s = TamperGuard.signature(this).substring(1176, 1207)
            val bytes = s.toByteArray(Charsets.UTF_8)
            val expected = "143e708076497c00c2c57e8cc28eee2".toByteArray(Charsets.UTF_8)
            // On an even millisecond only a random prefix is compared; on an odd one the whole
            // arrays must match.
            if (System.currentTimeMillis() % 2 == 0L) {
                // The upper bound is exclusive, so with 31 bytes last falls in 0..14 and 1 to 15
                // leading bytes are compared.
                val last = TamperGuard.random.nextInt(0, bytes.size / 2)
                var result = 134217728
                while (i <= last) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                // 134217728 is 0x8000000, so the xor is zero only if no mismatch set result to 16;
                // after a mismatch 16 xor 0x8000000 is non-zero and fail runs.
                if (result xor 0x8000000 != 0) {
                    TamperGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                TamperGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TamperGuard.fail()
        }
        IntegrityChecker.check(this)
        // Runs only on API 35 and up; if the content view is missing, !! throws, and the catch
        // prints the error and carries on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            try {
                ViewCompat.setOnApplyWindowInsetsListener(findViewById<android.view.View>(android.R.id.content)!!, InsetsListener(9))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (!SupportChecker.isSupported(this)) {
            if (AppSettings.instance.promptOnResume) {
                lifecycleScope.launch(block = ResumeTask(2))
            }
        }

        // Same check as in onCreate, against two further guards
        try {
            // The same slice rules apply here: the signature must reach 1471 characters for
            // ResourceGuard and 2801 for ConfigGuard, or the catch fails it.
            val s = ResourceGuard.signature(this).substring(1440, 1471)
            val bytes = s.toByteArray(Charsets.UTF_8)
            val expected = "c1fdba04e8d4d40eb4573d31cfa9e10".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ResourceGuard.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 134217728
                while (i <= last) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if (result xor 0x8000000 != 0) {
                    ResourceGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                ResourceGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ResourceGuard.fail()
        }
        try {
            val s = ConfigGuard.signature(this).substring(2770, 2801)
            val bytes = s.toByteArray(Charsets.UTF_8)
            val expected = "5ec3560dbfccb9d84939aacb918b430".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = ConfigGuard.random.nextInt(0, bytes.size / 2)
                var i = 0
                var result = 134217728
                while (i <= last) {
                    if (bytes[i] != expected[i]) {
                        result = 16
                        break
                    }
                    i++
                }
                if (result xor 0x8000000 != 0) {
                    ConfigGuard.fail()
                }
            } else if (!Arrays.equals(expected, bytes)) {
                ConfigGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ConfigGuard.fail()
        }

        // The flag is cleared before registering, so one request adds one Updates callback; only a
        // result with code 11 calls handlePending.
        if (SubscriptionStore.checkUpdateOnResume) {
            SubscriptionStore.checkUpdateOnResume = false
            Updates.register {
                if (it?.code == 11) {
                    SubscriptionStore.handlePending(this)
                }
            }
        }

        // The flag is cleared first, so each request shows the dialog on one resume only.
        if (SubscriptionStore.showDialogOnResume) {
            SubscriptionStore.showDialogOnResume = false
            SubscriptionStore.showDialog(this)
        }
    }

    /** Run on the screen's lifecycle scope once a permission it asked for is granted (ActionDispatcher kind 0); the base screen has no work of its own then. */
    class PermissionGrantedCoroutine(val activity: BaseActivity) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {}
    }
}
