package app.tts

import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Shows the engine start-up progress ([progress] percent) in the manager's loading dialog, if it
 * is still showing. Posted to the UI thread by the manager's progress task.
 */
class ProgressUpdater(private val manager: TtsManager, private val progress: Int) : Runnable {
    override fun run() {
        val dialog = manager.progressDialog ?: return
        try {
            if (dialog.isShowing) {
                dialog.setMessage(dialog.context.getString(R.string.txt_loading) + " " + progress.coerceIn(0, 100) + "%")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
