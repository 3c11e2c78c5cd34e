package app.listeners

import android.view.View
import app.setup.BaseStepFragment

/**
 * Click listener of the TTS guide's "install" buttons (kind 1, on the start and the manual-install
 * steps): opens the Google Speech Services page in the Play Store through the guide activity, which
 * then waits for the package to be installed.
 */
class ManualClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> (target as BaseStepFragment).getHostActivity()?.openPlayStore()
        }
    }
}
