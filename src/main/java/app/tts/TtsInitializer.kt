/*
 * Chooses and records a text-to-speech engine, then starts the shared TtsManager. init probes the
 * installed engines with a throwaway TextToSpeech and stops if there are none. Otherwise it sets
 * the locale and the initializing flag on the manager, and checkDefaultEngine picks an engine when
 * none is stored. It then calls initialize and attaches a TtsListener. The chosen engine's name
 * and label are saved through TtsPreferences, and checkDefaultEngine reads that name back to
 * decide whether any probing is needed.
 */
package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import android.text.TextUtils
import java.util.Locale

object TtsInitializer {
    /** The initializer, under the names callers use. */
    @JvmStatic
    fun getInstance(): TtsInitializer = this

    /**
     * Holder.instance is the same object that getInstance returns, exposed to Java as a static
     * field.
     */
    object Holder {
        @JvmField
        val instance: TtsInitializer = TtsInitializer
    }

    @JvmStatic
    fun checkDefaultEngine(context: Context) {
        val engineName = TtsPreferences.getEngineName()
        // An empty stored name, which is also what a missing key gives, means no engine has been
        // saved yet, so the installed engines are listed and one is picked.
        if (TextUtils.isEmpty(engineName)) {
            val tempTts = TextToSpeech(context, null)
            val engineList = tempTts.engines
            // Sets state to 0, clears hasChecked and stores the engine list on the shared
            // EngineState before any choice is made.
            EngineState.get().state = 0
            EngineState.get().hasChecked = false
            EngineState.get().engines = engineList
            tempTts.shutdown()
            try {
                val googleTtsEngineInfo = TtsManager.findEngine("com.google.android.tts", engineList)
                val samsungTtsEngineInfo = TtsManager.findEngine("com.samsung.SMT", engineList)
                // Priority is the Google package, then the Samsung package, then the first engine
                // in the list; only the first two branches also set has_checked_default_engine.
                if (googleTtsEngineInfo != null) {
                    val preferences = TtsPreferences.getPreferences()
                    TtsPreferences.putBoolean(preferences, "has_checked_default_engine", true)
                    saveEngineInfo(googleTtsEngineInfo)
                } else if (samsungTtsEngineInfo != null) {
                    val preferences2 = TtsPreferences.getPreferences()
                    TtsPreferences.putBoolean(preferences2, "has_checked_default_engine", true)
                    saveEngineInfo(samsungTtsEngineInfo)
                } else if (engineList.size >= 1) {
                    val findEngine = TtsManager.findEngine(engineList[0].name, engineList)
                    findEngine?.let {
                        saveEngineInfo(findEngine)
                        tempTts.defaultEngine
                    }
                } else if (!TtsManager.getInstance(context).initializing) {
                    TtsManager.getInstance(context).showNoTtsTip(context, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // A name is already stored, so only the checked flag is written.
            val preferences3 = TtsPreferences.getPreferences()
            TtsPreferences.putBoolean(preferences3, "has_checked_default_engine", true)
        }
    }

    @Synchronized
    fun init(context: Context, locale: Locale) {
        TtsManager.instance
        // Temporary instance only used to check that any TTS engine is installed
        val tempTts = TextToSpeech(context, null)
        val engineList = tempTts.engines
        val hasEngines = engineList != null && engineList.size != 0
        tempTts.shutdown()
        if (!hasEngines) {
            return
        }
        // Locale and initializing are set before checkDefaultEngine runs, so its no-engine branch
        // sees initializing as true.
        TtsManager.getInstance(context).locale = locale
        TtsManager.getInstance(context).initializing = true
        checkDefaultEngine(context)
        // Called only after checkDefaultEngine has had the chance to write an engine choice to
        // preferences.
        TtsManager.getInstance(context).initialize()
        val engineName = TtsPreferences.getEngineName()
        TtsManager.getInstance(context).hasFailed = false
        TtsManager.getInstance(context).setReadyListener(TtsListener(context))
    }

    @JvmStatic
    fun saveEngineInfo(engineInfo: TextToSpeech.EngineInfo?) {
        engineInfo?.let {
            val engineName = engineInfo.name
            val label = engineInfo.label
            TtsPreferences.setEngineLabel(label)
            TtsPreferences.putString(TtsPreferences.getPreferences(), "tts_engine_name", engineName)
        }
    }

    /**
     * Re-runs the full probe and manager setup; init and restart lock the same object, so a
     * restart cannot interleave with an init.
     */
    @Synchronized
    fun restart(context: Context, locale: Locale) {
        init(context, locale)
    }
}
