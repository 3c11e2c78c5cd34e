/*
 * Routes a one-argument callback to one of several actions, chosen by the kind fixed at
 * construction. The target is the captured receiver, and each case casts both target and argument
 * to the types it expects, so a mismatched pair throws ClassCastException only when invoke runs.
 * Depending on the case, it sets a dialog's search-bar margin, logs and launches a coroutine,
 * forwards a logo click, or installs a plugin.
 */
package app.actions

import D0.I_2
import app.analytics.Analytics as AnalyticsTracker
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.inmobi.media.Zg
import com.inmobi.media.mh
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsToolbarCoroutine
import gps.speedometer.gpsspeedometer.odometer.view.MainAppBarView
import kotlinx.coroutines.launch
import app.ui.ext.setTopMargin

class CapturedLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The Int becomes the top margin of the search bar container; if the dialog has no
                // such view, the safe call skips it and nothing changes.
                val value = p1 as Int
                val recv = target as MapGuideDialog
                recv.findViewById<View>(R.id.llSearchBarContainer)?.setTopMargin(value)
                return Unit
            }
            1 -> {
                val value = p1 as AppCompatTextView
                val recv = target as CommonLocationsActivity
                AnalyticsTracker.logEvent("add_location_click")
                // The event is logged before the launch, and because the coroutine runs on the
                // activity's lifecycleScope it is cancelled when the activity is destroyed.
                recv.lifecycleScope.launch(block = CommonLocationsToolbarCoroutine(recv))
                return Unit
            }
            2 -> {
                return mh.a(target as mh, p1 as Zg)
            }
            3 -> {
                val value = p1 as ImageView
                val recv = target as MainAppBarView
                recv.itemClickListener?.onLogoClick()
                return Unit
            }
            4 -> {
                val value = p1 as nd.a_2
                // Prepares the plugin from its stored configuration, installs it and records it in the scope's attributes
                val installed = value.i.f(td.A_2.a, I3.c_2(2)) as Ed.b_2
                val plugin = target as td.z_2<Any, Any>
                // The !! throws NullPointerException when nothing is stored under this plugin's
                // key, so the configuration must be registered before this case runs.
                val config = value.k.b[plugin.key]!!
                val prepared = plugin.a(config as (Any) -> Unit)
                plugin.b(prepared, value)
                installed.a(plugin.key, prepared)
                return Unit
            }
            else -> {
                I_2.a_2.d(p1 as I_2.a_2, target as I_2, 0, 0)
                return Unit
            }
        }
    }
}
