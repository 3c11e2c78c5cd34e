/*
 * Builds a HistoryListBinding for an activity by looking up its required views under the first
 * child of the activity's content frame. The lookups are checked in a fixed order, and the first
 * one that finds nothing is reported by resource name in a NullPointerException. Otherwise the
 * found views go to the binding constructor, with the root cast to ThemeRootView. The activity's
 * content view must already exist when this runs, or the root child is missing.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.viewpager.widget.ViewPager
import app.binding.HistoryListBinding
import com.google.android.material.tabs.TabLayout
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListAppBar
import gps.speedometer.gpsspeedometer.odometer.view.ThemeRootView

class BindingFactory : (ComponentActivity) -> HistoryListBinding {
    override fun invoke(activity: ComponentActivity): HistoryListBinding {
        // the content root of the activity's layout
        val rootView = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val pager = rootView.findViewById<View>(R.id.fl_done) as FrameLayout?
        val tvCancel = rootView.findViewById<View>(R.id.tv_cancel) as TextView?
        val tvDone = rootView.findViewById<View>(R.id.tv_done) as FrameLayout?
        val layoutAppBar = rootView.findViewById<View>(R.id.layoutAppBar) as HistoryListAppBar?
        val listViewA: View? = rootView.findViewById<View>(R.id.listViewA)
        val appbar = rootView.findViewById<View>(R.id.appbar) as TabLayout?
        val statusBar = rootView.findViewById<View>(R.id.statusBar) as View?
        val viewpager = rootView.findViewById<View>(R.id.viewpager) as ViewPager?
        val missingId = when {
            pager == null -> R.id.fl_done
            tvCancel == null -> R.id.tv_cancel
            tvDone == null -> R.id.tv_done
            layoutAppBar == null -> R.id.layoutAppBar
            listViewA == null -> R.id.listViewA
            appbar == null -> R.id.appbar
            statusBar == null -> R.id.statusBar
            viewpager == null -> R.id.viewpager
            else ->
                return HistoryListBinding(
                    rootView as ThemeRootView,
                    pager,
                    tvCancel,
                    tvDone,
                    layoutAppBar,
                    listViewA,
                    appbar,
                    viewpager,
                )
        }
        // getResourceName gives the full "package:type/name" form, so the message names the exact
        // missing view.
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
