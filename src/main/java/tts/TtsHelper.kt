package tts

import android.content.Context
import app.tts.TtsManager

/** Playback control of the app's text-to-speech engine (the one TtsManager holds). */
class TtsHelper private constructor(private val context: Context) {

    /** Stops what is being spoken now and drops the queued utterances; the engine stays alive. */
    fun stop() {
        TtsManager.getInstance(context).tts?.stop()
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): TtsHelper = TtsHelper(context.applicationContext)
    }
}
