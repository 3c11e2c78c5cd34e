/*
 * One click listener whose type selects what a click does to target: 0 forwards to sm.a and 1
 * dismisses an AlertDialog. Any other value stores the ignore_no_tts_guide flag as true and then
 * sends the fragment's host activity back.
 */
package app.dispatch

import android.view.View
import com.inmobi.media.sm
import com.inmobi.media.tm
import app.tts.TtsPreferences
import app.setup.InstallStartFragment as NoTtsGuideFragment

class ClickHandler(
    @JvmField val target: Any,
    @JvmField val type: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> sm.a(target as tm, v)
            1 -> (target as androidx.appcompat.app.AlertDialog).dismiss()
            else -> {
                val fragment = target as NoTtsGuideFragment
                TtsPreferences.putBoolean(TtsPreferences.getPreferences(), "ignore_no_tts_guide", true)
                fragment.getHostActivity()?.onBackPressed()
            }
        }
    }
}
