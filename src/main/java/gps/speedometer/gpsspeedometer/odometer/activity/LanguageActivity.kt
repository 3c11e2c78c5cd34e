/*
 * Shows the selectable languages in a list. When the user taps a language other than the saved
 * one, the screen clears stored text-to-speech settings, saves the chosen index, applies the
 * matching locale and restarts the whole app. The tap handler reads
 * LanguageLoader.loadSavedLanguage and writes "language_index" to "language_sp". It then sets
 * Languages.currentLocale and stops map location updates. After a one-second coroutine delay it
 * finishes every open activity in ActivityStack, launches SplashActivity and kills the process.
 * initView also fills the list adapter from Languages.selectedLanguages and checks a fixed
 * fragment of the app signature.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Process
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import extras.ActivityExtras
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.map.service.MapLocationService
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar
import gps.speedometer.gpsspeedometer.odometer.view.LanguageListView
import security.SignatureGuard
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.locale.LanguageLoader
import app.locale.Languages
import app.locale.LocaleHelper
import stack.ActivityStack
import systembar.SystemBarHelper
import app.tts.TtsManager
import app.tts.TtsPreferences
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale
import kotlin.system.exitProcess

class LanguageActivity : BaseActivity() {
    lateinit var commonAppBar: CommonAppBar
    lateinit var languageListView: LanguageListView

    override fun getLayoutId() = R.layout.activity_language

    override fun initView() {
        SystemBarHelper.setup(this, 0, 6)
        commonAppBar = findViewById(R.id.commonAppBar)!!
        languageListView = findViewById(R.id.languageListView)!!
        commonAppBar.setOnAppBarClickListener(object : CommonAppBar.OnAppBarClickListener {
            override fun onAppBarClick() {
                activity.finish()
            }
        })

        languageListView.setOnItemClickListener(object : LanguageListView.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Tapping the language that is already saved returns early, so no settings are
                // cleared and no restart happens.
                if (position == LanguageLoader.loadSavedLanguage(activity)) {
                    return
                }
                // TTS
                TtsManager.getInstance(activity).releaseTts()
                TtsPreferences.putBoolean(TtsPreferences.getPreferences(), "has_show_no_voice_data_dialog", false)
                TtsPreferences.putBoolean(TtsPreferences.getPreferences(), "has_checked_default_engine", false)
                TtsPreferences.putString(TtsPreferences.getPreferences(), "voice_config", "")
                TtsPreferences.putBoolean(TtsPreferences.getPreferences(), "has_show_tts_not_available_dialog", false)
                TtsPreferences.putString(TtsPreferences.getPreferences(), "tts_engine_name", "")
                TtsPreferences.setEngineLabel("")
                TtsPreferences.putString(TtsPreferences.getPreferences(), "voice_language", "")
                // Language
                val context = activity
                var preferences: SharedPreferences? = null
                try {
                    // Mode 0 is private mode; if this call throws, the index is not saved and the
                    // locale set below keeps its previous value.
                    preferences = context.getSharedPreferences("language_sp", 0)
                } catch (e: Exception) {
                    // preferences unavailable, the index is not saved
                }
                if (preferences != null) {
                    try {
                        // commit() writes synchronously, so the index is on disk before the
                        // process is killed a second later.
                        preferences.edit().putInt("language_index", position).commit()
                        // A negative or out-of-range index falls back to the system locale; for
                        // example, position 5 with three selected languages uses
                        // LocaleHelper.getSystemLocale().
                        val locale: Locale = if (position >= 0) {
                            val languages = Languages.selectedLanguages
                            if (position < languages.size) {
                                languages[position].locale
                            } else {
                                LocaleHelper.getSystemLocale()
                            }
                        } else {
                            LocaleHelper.getSystemLocale()
                        }
                        Languages.currentLocale = locale
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                try {
                    val configuration: Configuration = context.resources.configuration
                    // Applies whatever Languages.currentLocale holds, which is still the old
                    // locale if the preferences step above failed.
                    configuration.setLocale(Languages.currentLocale)
                    context.applicationContext.createConfigurationContext(configuration)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Stops location updates in the map service before the process goes away.
                MapLocationService.startServiceAction(activity, "removeUpdates", null)
                lifecycleScope.launch {
                    delay(1000)
                    synchronized(ActivityStack::class.java) {
                        // Iterates over a copy, taken under a lock on the ActivityStack class, so
                        // changes to ActivityStack.activities during finishing do not disturb the
                        // loop.
                        val activities = LinkedList(ActivityStack.activities)
                        if (!activities.isEmpty()) {
                            for (openActivity in activities) {
                                if (!openActivity.isFinishing) {
                                    openActivity.finish()
                                }
                            }
                        }
                    }
                    // The splash screen is requested before the process is killed and exitProcess
                    // runs.
                    activity.startActivity(Intent(activity, SplashActivity::class.java))
                    Process.killProcess(Process.myPid())
                    exitProcess(0)
                }
            }
        })
        val languages = Languages.selectedLanguages
        val adapter = languageListView.getAdapter()
        // When the list is null, the adapter keeps whatever items it already had.
        if (languages != null) {
            adapter.items.clear()
            adapter.items.addAll(languages)
            adapter.notifyDataSetChanged()
        }
        ActivityExtras.apply(this)
        // integrity check against a fixed signature fragment
        try {
            // Takes the 31 characters at indices 927 to 957. A shorter signature string makes
            // substring throw, which the catch below treats as a failure.
            val signature = SignatureGuard.signature(this).substring(927, 958)
            val actual = signature.toByteArray(Charsets.UTF_8)
            val expected = "0700f1da5e71811f999743394684ebd".toByteArray(Charsets.UTF_8)
            // The clock's parity picks the check: on an even millisecond only a random prefix is
            // compared, and on an odd one the whole 31-byte array is compared.
            if (System.currentTimeMillis() % 2 == 0L) {
                // compare only a random-length prefix
                val end = SignatureGuard.random.nextInt(0, actual.size / 2)
                var index = 0
                var result = 0
                while (true) {
                    if (index > end) {
                        // 134217728 equals 0x8000000, so the xor below is zero only when the whole
                        // prefix matched; a mismatch leaves 16 and triggers fail().
                        result = 134217728
                        break
                    }
                    if (actual[index] != expected[index]) {
                        result = 16
                        break
                    }
                    index++
                }
                if ((result xor 0x8000000) != 0) {
                    SignatureGuard.fail()
                }
            } else if (!Arrays.equals(expected, actual)) {
                SignatureGuard.fail()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            SignatureGuard.fail()
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
