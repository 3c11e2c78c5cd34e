package guide

import android.view.View
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

/** The close icon leaves the guide the way back does, with the slide-out animation. */
class CloseClickListener(val activity: TTSNotFoundActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
