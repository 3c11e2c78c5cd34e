package app.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gps.speedometer.gpsspeedometer.odometer.view.HistoryListAppBar
import gps.speedometer.gpsspeedometer.odometer.view.ThemeRootView

/**
 * Views of the tabbed history screen (layout activity_history_tab_list). The pages reach the app
 * bar's parts as [navButton] (back), [titleText] and [actionButton] (the select-mode icon).
 */
class HistoryListBinding(
    val root: ThemeRootView,
    val flDone: FrameLayout,
    val tvCancel: TextView,
    val tvDone: FrameLayout,
    val layoutAppBar: HistoryListAppBar,
    val listViewA: View,
    val appbar: TabLayout,
    val viewpager: ViewPager
) {
    val navButton: View get() = layoutAppBar.selectView
    val titleText: TextView get() = layoutAppBar.titleView
    val actionButton: ImageView get() = listViewA as ImageView
}
