package actions

import com.google.android.gms.ads.MobileAds
import common.MessageDisplay
import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugTestAdActivity
import widget.EventListener

/** Clicks of setting rows; kind 4: "Admob广告测试套件" opens the ad SDK's inspector and shows why it closed. */
class ItemClickAction(private val target: Any?, private val kind: Int) : EventListener {
    override fun onEvent() {
        when (kind) {
            4 -> {
                val activity = target as DebugTestAdActivity
                MobileAds.openAdInspector(activity) { error ->
                    if (error != null) MessageDisplay.show(activity, error.message)
                }
            }
        }
    }
}
