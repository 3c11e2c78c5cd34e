package actions

import android.app.AlertDialog
import app.settings2.DebugConfig
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugTestAdActivity
import widget.EventListener

/** Switch-like setting rows; kind 2: "直接请求源切换" picks the ad platform requested directly, stored in DebugConfig.adDebugConfig. */
class ItemToggleAction(private val target: Any?, private val kind: Int) : EventListener {
    override fun onEvent() {
        when (kind) {
            2 -> {
                val activity = target as DebugTestAdActivity
                val platforms = arrayOf("NONE", "AdMob", "Yandex", "VK", "Inmobi", "Pangle")
                // A stored value missing from the list checks the first entry, "NONE".
                val checked = platforms.indexOf(DebugConfig.adDebugConfig).coerceAtLeast(0)
                AlertDialog.Builder(activity)
                    .setTitle("选择直接请求广告平台")
                    .setSingleChoiceItems(platforms, checked) { dialog, which ->
                        DebugConfig.adDebugConfig = platforms[which]
                        dialog.dismiss()
                    }
                    .show()
            }
        }
    }
}
