/*
 * Inflates the update prompt and holds its close icon, title, subtitle, update area and update
 * button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of the in-app update prompt (update_prompt). */
class UpdatePromptBinding(
    val root: View,
    val ivClose: AppCompatImageView,
    val tvTitle: TextView,
    val tvSubtitle: TextView,
    val layoutUpdate: View,
    val btnUpdate: TextView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): UpdatePromptBinding {
            // The layout is inflated with no parent, so its XML layout_ parameters take effect
            // only once the caller attaches the root to a container.
            val view = inflater.inflate(R.layout.update_prompt, null, false)
            return UpdatePromptBinding(
                view, view.findViewById(R.id.iv_close)!!, view.findViewById(R.id.tv_title)!!,
                view.findViewById(R.id.tv_subtitle)!!, view.findViewById(R.id.layout_update)!!, view.findViewById(R.id.btn_update)!!
            )
        }
    }
}
