package app.tts

/** Speech waiting for the engine: spoken once, when the restarted engine reports ready. */
class SpeechRequest(private val manager: TtsManager, private val text: String) : TtsManager.ReadyCallback {
    override fun onReady() {
        manager.setReadyListener(null)
        manager.SpeakTestTask().execute(text)
    }
}
