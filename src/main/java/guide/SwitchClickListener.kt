package guide

import android.view.View
import app.tts.TtsManager
import com.zj.lib.tts.ui.notts.TTSNotFoundActivity

/** The "switch" button opens the system TTS settings, where the user picks the engine. */
class SwitchClickListener(val activity: TTSNotFoundActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        TtsManager.openTtsSettings(activity)
    }
}
