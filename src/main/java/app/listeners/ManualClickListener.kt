package app.listeners

import android.view.View
import app.setup.BaseStepFragment
import app.tts.TtsManager

/**
 * Click listener of the TTS guide's step buttons, by kind:
 * 1 ("install", start and manual-install steps): opens the Google Speech Services page in the Play
 *   Store through the guide activity, which then waits for the package to be installed;
 */
class ManualClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Nothing happens once the fragment has left its guide activity.
        val host = (target as BaseStepFragment).getHostActivity() ?: return
        when (kind) {
            1 -> host.openPlayStore()
        }
    }
}
