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
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView
import gps.speedometer.gpsspeedometer.odometer.view.ThemeRootView
import app.util.MiscUtils
import v.d_2

class BindingFactory : (ComponentActivity) -> HistoryListBinding {
    override fun invoke(activity: ComponentActivity): HistoryListBinding {
        val rootView = d_2.a(activity)
        val pager = MiscUtils.findNestedView(R.id.fl_done, rootView) as FrameLayout?
        val tvCancel = MiscUtils.findNestedView(R.id.tv_cancel, rootView) as TextView?
        val tvDone = MiscUtils.findNestedView(R.id.tv_done, rootView) as FrameLayout?
        val layoutAppBar = MiscUtils.findNestedView(R.id.layoutAppBar, rootView) as HistoryListAppBar?
        val listViewA: View? = MiscUtils.findNestedView(R.id.listViewA, rootView)
        val appbar = MiscUtils.findNestedView(R.id.appbar, rootView) as TabLayout?
        val statusBar = MiscUtils.findNestedView(R.id.statusBar, rootView) as StatusBarView?
        val viewpager = MiscUtils.findNestedView(R.id.viewpager, rootView) as ViewPager?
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
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
}
