package app.setup

import android.content.ActivityNotFoundException
import android.content.Intent
import android.provider.Settings
import android.view.View

/** "Can't hear it?" on the last TTS guide step: opens the system sound settings (media volume). */
class DefaultClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        try {
            v.context.startActivity(Intent(Settings.ACTION_SOUND_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
