/*
 * Activity base that rebuilds its context with the locale held by TtsManager before anything else
 * runs. On creation it then sets the subclass layout and calls onContentReady.
 */
package app.setup

import gps.speedometer.gpsspeedometer.odometer.R
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.tts.LocaleResolver
import app.tts.TtsManager

abstract class BaseLocaleActivity : AppCompatActivity() {
    final override fun attachBaseContext(newBase: Context) {
        val locale = TtsManager.getInstance(newBase).locale
        LocaleResolver.locales
        // Copies the current configuration so that only the locale changes. If building the
        // localized context throws, the unmodified context is used instead so the activity still
        // starts.
        val context = try {
            val config = Configuration(newBase.resources.configuration)
            config.setLocale(locale)
            newBase.createConfigurationContext(config)
        } catch (e: Exception) {
            e.printStackTrace()
            newBase
        }

        super.attachBaseContext(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        onContentReady()
    }

    abstract fun getLayoutId(): Int

    open fun onContentReady() {
        // Default implementation for subclasses to override.
    }
}
