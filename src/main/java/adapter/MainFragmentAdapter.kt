package adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import app.location.AddDestinationHostFragment
import app.map.ui.MainMapFragment
import dashboard.fragment.DashBoardFragment
import dashboard.fragment.DigitalFragment
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Pager adapter of the main screen: page 0 the gauge, page 1 the digital speed, page 2 the map,
 * page 3 the navigation tab (def_page 3 opens it).
 * As a FragmentPagerAdapter it tags each page "android:switcher:<pager id>:<position>", which is how
 * the main screen finds the pages again. Only the page on screen is resumed.
 */
class MainFragmentAdapter(private val activity: FragmentActivity, fm: FragmentManager) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = PAGE_COUNT

    override fun getItem(position: Int): Fragment = when (position) {
        PAGE_GAUGE -> DashBoardFragment()
        PAGE_DIGITAL -> DigitalFragment()
        PAGE_NAVIGATION -> AddDestinationHostFragment()
        else -> MainMapFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = activity.getString(
        when (position) {
            PAGE_GAUGE -> R.string.tab_gauge
            PAGE_DIGITAL -> R.string.tab_digital
            PAGE_NAVIGATION -> R.string.tab_navigation
            else -> R.string.tab_map
        }
    )

    companion object {
        const val PAGE_GAUGE = 0
        const val PAGE_DIGITAL = 1
        const val PAGE_MAP = 2
        const val PAGE_NAVIGATION = 3
        const val PAGE_COUNT = 4
    }
}
