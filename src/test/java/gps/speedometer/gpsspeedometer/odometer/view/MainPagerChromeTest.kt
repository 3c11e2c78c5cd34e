/*
 * Builds the main pager and its tab strip without an activity, using a three-page adapter of blank
 * views. It checks the tab titles, the bold marker on the first tab, and that a restricted page is
 * refused with a callback while other pages stay reachable.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.PagerAdapter
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.MainTabLayout
import gps.speedometer.gpsspeedometer.odometer.feature.main.view.RestrictedViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainPagerChromeTest {
    private val context: Context =
        ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.AppTheme)

    /**
     * A minimal PagerAdapter: each page is a bare View added to the container, and the view is its
     * own page key, so isViewFromObject is an identity check.
     */
    private class Pages(private val context: Context) : PagerAdapter() {
        override fun getCount() = 3
        override fun isViewFromObject(view: View, obj: Any) = view === obj
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            View(context).also { container.addView(it) }
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) = container.removeView(obj as View)
    }

    @Test
    fun tabsShowPageTitlesAndARestrictedPageIsRefused() {
        val pager = RestrictedViewPager(context, null)
        pager.adapter = Pages(context)
        val tabs = MainTabLayout(context, null)
        tabs.setupWithViewPager(pager)

        // The adapter gives no titles, so these come from the tab layout's own custom views.
        val titles = (0 until tabs.tabCount).map {
            tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.tabTitleView)!!.text.toString()
        }
        assertEquals(listOf("Gauge", "Digital", "Map"), titles)
        val bold = tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.boldTextView)!!
        assertEquals(View.VISIBLE, bold.visibility)

        var refused = 0
        // Page 2 is blocked: moving there leaves currentItem at 0 and calls the listener once,
        // while page 1, outside the set, is allowed.
        pager.restrictedPages = setOf(2)
        pager.setOnRestrictedPageAccessListener { refused++ }
        pager.setCurrentItem(2, false)
        assertEquals(0, pager.currentItem)
        assertEquals(1, refused)
        pager.setCurrentItem(1, false)
        assertEquals(1, pager.currentItem)
    }
}
