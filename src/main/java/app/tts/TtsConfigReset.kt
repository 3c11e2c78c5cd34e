package app.tts

import android.content.Context

/**
 * Forgets what was found out about the previous TTS engine when the user picks another one: the
 * engine walk state, the availability flag and the engine's voice-data answers and prompts.
 */
class TtsConfigReset private constructor(private val context: Context) {

    fun reset() {
        EngineState.get().apply {
            state = 0
            hasChecked = false
            index = 0
            picoAvailable = false
            picoLabel = null
            picoVoices = null
            markTtsAvailable(context, false)
        }
        TtsPreferences.getPreferences().edit()
            .remove("voice_config")
            .remove("tts_data_not_install")
            .remove("has_show_no_voice_data_dialog")
            .commit()
    }

    companion object {
        @JvmStatic
        fun of(context: Context): TtsConfigReset = TtsConfigReset(context.applicationContext)
    }
}
