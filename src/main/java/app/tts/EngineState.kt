package app.tts

import android.content.Context
import android.speech.tts.TextToSpeech
import org.json.JSONArray

/**
 * Process-wide state of the TTS engine: whether it is ready to speak, and the walk through the
 * installed engines that looks for one with a voice for the device language.
 */
class EngineState private constructor() {
    /** Setup state of the default-engine check (0 = not started). */
    var state: Int = 0
    var hasChecked: Boolean = false

    /** Installed engines being walked, and the index of the one being checked. */
    var engines: MutableList<TextToSpeech.EngineInfo> = ArrayList()
    var index: Int = 0

    /** The Pico engine had a voice for the language; kept as the fallback of the walk. */
    var picoAvailable: Boolean = false
    var picoLabel: String? = null
    var picoVoices: JSONArray? = null

    @Volatile
    private var ttsAvailable: Boolean = false

    fun markTtsAvailable(context: Context, available: Boolean) {
        ttsAvailable = available
    }

    fun isTtsAvailable(context: Context): Boolean = ttsAvailable

    companion object {
        private val instance = EngineState()

        @JvmStatic
        fun get(): EngineState = instance

        @JvmStatic
        fun getInstance(): EngineState = instance
    }
}
