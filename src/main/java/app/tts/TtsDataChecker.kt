package app.tts

import android.annotation.SuppressLint
import android.content.Context
import android.speech.tts.TextToSpeech
import app.locale.Languages

/**
 * Checks, after the engine refused to speak, whether it has voice data for the app language, and
 * records the answer as "tts_data_not_install" in the TTS preferences; the main screen then offers
 * to install the voice data (TtsManager.checkTtsData).
 */
class TtsDataChecker private constructor(private val context: Context) {

    fun checkTtsData() {
        val tts = TtsManager.getInstance(context).tts ?: return
        val available = try {
            tts.isLanguageAvailable(Languages.currentLocale)
        } catch (e: Exception) {
            TextToSpeech.LANG_NOT_SUPPORTED
        }
        TtsPreferences.putBoolean("tts_data_not_install", available < TextToSpeech.LANG_AVAILABLE)
    }

    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: TtsDataChecker? = null

        @JvmStatic
        fun getInstance(context: Context): TtsDataChecker =
            instance ?: synchronized(this) {
                instance ?: TtsDataChecker(context.applicationContext).also { instance = it }
            }
    }
}
