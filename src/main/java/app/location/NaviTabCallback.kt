/*
 * One-argument callback chosen by kind. Kind 0 finishes the host activity of
 * TransportModeSelectorFragment, or does nothing if there is none. Other kinds pass target and
 * argument to a static method of the target's class and return its result.
 */
package app.location

import androidx.appcompat.widget.AppCompatImageView
import com.inmobi.media.I2_2
import com.inmobi.media.Na_2
import com.inmobi.media.c6_2
import com.inmobi.media.l1_2
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment

class NaviTabCallback(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                p1 as AppCompatImageView
                val fragment = target as TransportModeSelectorFragment
                val activity = fragment.activity
                if (activity != null) {
                    activity.finish()
                }
                return Unit
            }
            1 -> return Na_2.a((target as Na_2), (p1 as I2_2))
            else -> return l1_2.a((target as l1_2), (p1 as c6_2))
        }
    }
}
