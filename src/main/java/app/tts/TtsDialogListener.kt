package app.tts

/** Buttons of TtsNotHearDialog: kind 0 opens the voice-data install, kind 1 leaves it. */
class TtsDialogListener(private val manager: TtsManager, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            manager.currentActivity()?.let { TtsManager.openTtsDataInstall(it) }
        }
    }
}
