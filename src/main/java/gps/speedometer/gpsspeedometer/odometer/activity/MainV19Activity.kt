package gps.speedometer.gpsspeedometer.odometer.activity

import android.util.Log
import androidx.lifecycle.g0_2
import common.AppSettings
import util.TimeConverter

class MainV19Activity {
    /**
     * Logs the result of the splash ad shown again on the home page.
     */
    object SplashAdResultLogger : (Boolean) -> Unit {
        override fun invoke(result: Boolean) {
            // Logged at debug level under the tag "SplashAd".
            Log.d("SplashAd", "\u9996\u9875\u8865\u5f39\u5e7f\u544a result=$result")
        }
    }

    object NoOpAction : () -> Unit {
        override fun invoke() {
        }
    }

    class PermissionProtectCoroutine(
        private val activity: MainV19Activity,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
        }
    }

    /**
     * Runs [PermissionProtectCoroutine] through the lifecycle helper of [activity].
     */
    class PermissionProtectDialogCoroutine(
        private val activity: MainV19Activity,
        private val enabled: Boolean
    ) {
        suspend operator fun invoke() {
            // A new PermissionProtectCoroutine is built on every call, carrying the same activity
            // and enabled flag, so no state is kept between runs.
            g0_2.a(activity) { PermissionProtectCoroutine(activity, enabled)() }
        }
    }

    /**
     * Stores the converted current time as the prompt time.
     */
    class SavePromptTimeCoroutine {
        suspend operator fun invoke() {
            // System.currentTimeMillis is wall-clock time, so changing the device clock also
            // shifts the saved prompt time.
            AppSettings.savePromptTime = TimeConverter.convert(System.currentTimeMillis())
        }
    }
}
