/*
 * Reads and writes the TTS settings kept in the "tts_sp" SharedPreferences file, obtained from
 * AppContextHolder.ttsContext. Every write ends in commit, so it is stored synchronously before
 * the call returns. The overloads differ only in argument order or in whether they fetch the
 * preferences themselves.
 */
package app.tts

import appcontext.AppContextHolder
import android.content.SharedPreferences

object TtsPreferences {
    /**
     * Returns an empty string when the key was never written; checkDefaultEngine treats that as no
     * engine chosen.
     */
    fun getEngineName(): String {
        return getPreferences()?.getString("tts_engine_name", "") ?: ""
    }

    fun getVoiceLanguage(): String {
        return getPreferences()?.getString("voice_language", "") ?: ""
    }

    @Synchronized
    fun getPreferences(): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE.
        return AppContextHolder.ttsContext.getSharedPreferences("tts_sp", 0)
    }

    @Synchronized
    fun putBoolean(sharedPreferences: SharedPreferences?, key: String, value: Boolean) {
        sharedPreferences?.edit()?.putBoolean(key, value)?.commit()
    }

    @Synchronized
    fun putString(sharedPreferences: SharedPreferences?, key: String, value: String?) {
        sharedPreferences?.edit()?.putString(key, value)?.commit()
    }

    fun setEngineLabel(label: String) {
        // Writes to the same file as getPreferences but opens it directly, without that method's
        // lock.
        putString(AppContextHolder.ttsContext.getSharedPreferences("tts_sp", 0), "tts_engine_label", label)
    }

    fun prefs(): SharedPreferences? = getPreferences()

    fun setEngineName(name: String) {
        putString(getPreferences(), "tts_engine_name", name)
    }

    /**
     * Same as putString(sharedPreferences, key, value) with the first two arguments swapped.
     */
    @Synchronized
    fun putString(key: String, sharedPreferences: SharedPreferences?, value: String?) {
        putString(sharedPreferences, key, value)
    }

    fun putString(key: String, value: String?) {
        putString(getPreferences(), key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        putBoolean(getPreferences(), key, value)
    }
}
