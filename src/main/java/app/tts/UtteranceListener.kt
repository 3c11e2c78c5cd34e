package app.tts

import android.speech.tts.UtteranceProgressListener
import speed.alert.UtteranceCallback

/**
 * Follows one spoken over-speed warning: holds the audio focus while it is spoken (when the
 * focus setting is on) and tells [callback] when it is finished or failed.
 */
class UtteranceListener(private val manager: TtsManager, private val callback: UtteranceCallback) :
    UtteranceProgressListener() {

    override fun onStart(utteranceId: String?) {
        TtsManager.setAudioFocus(manager, true)
    }

    override fun onDone(utteranceId: String?) {
        TtsManager.setAudioFocus(manager, false)
        callback.onDone()
    }

    @Deprecated("Deprecated in Java")
    override fun onError(utteranceId: String?) {
        TtsManager.setAudioFocus(manager, false)
        callback.onDone()
    }
}
