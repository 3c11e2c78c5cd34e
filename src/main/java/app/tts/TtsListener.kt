package app.tts

import android.content.Context

/**
 * Ready callback that TtsInitializer gives the manager: once the engine has answered, it records
 * whether speech can be used and, when the engine spoke up without voice data, runs the check
 * that lets the main screen offer the voice-data download.
 */
class TtsListener(private val context: Context) : TtsManager.ReadyCallback {
    override fun onReady() {
        val manager = TtsManager.getInstance(context)
        if (!EngineState.get().isTtsAvailable(context) && manager.tts != null) {
            TtsDataChecker.getInstance(context).checkTtsData()
        }
    }
}
