package app.listeners

import android.view.View
import app.setup.BaseStepFragment
import app.tts.TtsManager
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Click listener of the TTS guide's step buttons, by kind:
 * 1 ("install", start and manual-install steps): opens the Google Speech Services page in the Play
 *   Store through the guide activity, which then waits for the package to be installed;
 * 3 ("test" on the done step): speaks the test sentence with the engine just set up.
 */
class ManualClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens once the fragment has left its guide activity.
        val host = (target as BaseStepFragment).getHostActivity() ?: return
        when (kind) {
            1 -> host.openPlayStore()
            3 -> TtsManager.getInstance(host).SpeakTestTask().execute(host.getString(R.string.tts_test_sentence))
        }
    }
}
