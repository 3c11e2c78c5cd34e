/*
 * This Function1 picks one action by its kind. Kind 0 runs an ActionInvoker2, which
 * GuideBubbleDialog wires to its other click view, and kind 1 starts a company-location search.
 * Kind 2 forwards to a helper, and any other kind indents a line of text.
 */
package app.actions

import androidx.lifecycle.lifecycleScope
import app.location.ClickCommonLocationCoroutine
import app.analytics.Analytics as NavAnalytics
import com.inmobi.media.Ge_2
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.naviTab.TransportModeSelectorFragment
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundTextView
import kotlinx.coroutines.launch

class TabActionInvoker(val target: Any, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            (target as ActionInvoker2).invoke()
            Unit
        }
        1 -> {
            p1 as DJRoundTextView
            NavAnalytics.logEvent("route_search_company_click")
            val t = target as TransportModeSelectorFragment
            t.makeLocationType = "COMPANY"
            // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when that
            // lifecycle is destroyed.
            t.lifecycleScope.launch(block = ClickCommonLocationCoroutine(t, null))
            Unit
        }
        2 -> Ge_2.a(target as Ge_2, p1 as Boolean)
        else -> {
            val v = p1 as String
            // Blank lines are padded up to the indent, other lines get the indent prepended.
            (target as String).let { t -> if (v.isBlank()) (if (v.length < t.length) t else v) else t + v }
        }
    }
}
