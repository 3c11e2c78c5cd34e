/*
 * A TabLayout that gives each tab an inflated view with two text views holding the same title,
 * showing one while the tab is unselected and the other, in the accent colour, while it is
 * selected. setupWithViewPager first lets the superclass create tabs from the pager and then
 * attaches the views, and the listener registered in init swaps them as the selection changes. Two
 * touch listeners are also offered: one consumes every event and reports each finger lift to the
 * registered callback, the other passes events on untouched.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import gps.speedometer.gpsspeedometer.odometer.R

class MainTabLayout(
    context: Context,
    attrs: AttributeSet?
) : TabLayout(context, attrs) {

    interface OnDisabledTabClickListener {
        fun onDisabledTabClick()
    }

    private var disabledTabClickListener: OnDisabledTabClickListener? = null
    var restrictedPages: Set<Int> = emptySet()

    // Titles of the gauge, digital, map and navigation pages.
    val tabTitles = intArrayOf(R.string.tab_gauge, R.string.tab_digital, R.string.tab_map, R.string.tab_navigation)

    init {
        // Registered in init so it covers every later selection change; before setupWithViewPager
        // runs, customView is null and showSelected does nothing because of its safe calls.
        addOnTabSelectedListener(TabSelectedListener())
    }

    /** Each tab gets a custom view with a normal title and a bold accent title shown while selected. */
    override fun setupWithViewPager(viewPager: ViewPager?) {
        super.setupWithViewPager(viewPager)
        for (i in 0 until tabCount) {
            // A missing tab is skipped rather than failing the whole setup.
            val tab = getTabAt(i) ?: continue
            val item = LayoutInflater.from(context).inflate(R.layout.main_tab_item, null)
            val title = item.findViewById<TextView>(R.id.tabTitleView)
            val bold = item.findViewById<TextView>(R.id.boldTextView)
            // The index wraps, so with four titles a fifth tab (index 4) would get the first title
            // again.
            val text = resources.getText(tabTitles[i % tabTitles.size])
            title?.text = text
            bold?.text = text
            // The selection listener only fires on changes, so the tab already selected after the
            // superclass setup has to be drawn as selected here.
            showSelected(item, i == selectedTabPosition)
            tab.customView = item
        }
    }

    private fun showSelected(item: View?, selected: Boolean) {
        val title = item?.findViewById<TextView>(R.id.tabTitleView)
        val bold = item?.findViewById<TextView>(R.id.boldTextView)
        if (selected) {
            bold?.setTextColor(ContextCompat.getColor(context, R.color.main_accent))
            bold?.visibility = View.VISIBLE
            // INVISIBLE rather than GONE keeps the hidden view's layout space, so the tab's
            // measured size stays the same when the selection toggles.
            title?.visibility = View.INVISIBLE
        } else {
            bold?.visibility = View.INVISIBLE
            title?.visibility = View.VISIBLE
        }
    }

    inner class TabSelectedListener : OnTabSelectedListener {
        override fun onTabSelected(tab: Tab) = showSelected(tab.customView, true)

        override fun onTabUnselected(tab: Tab) = showSelected(tab.customView, false)

        /**
         * Reselecting keeps the current state, so nothing needs to change.
         */
        override fun onTabReselected(tab: Tab) {}
    }

    fun setOnDisabledTabClickListener(listener: OnDisabledTabClickListener?) {
        disabledTabClickListener = listener
    }

    inner class DisabledTabTouchListener(position: Int) : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Reacting only to ACTION_UP fires the callback once per tap rather than for every
            // event of the gesture.
            if (event?.action == MotionEvent.ACTION_UP) {
                disabledTabClickListener?.onDisabledTabClick()
            }
            // Consuming every event keeps the tab from handling the touch itself, so it cannot be
            // selected by tapping.
            return true
        }
    }

    inner class PassThroughTouchListener : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            // Returning false leaves the event to the view's normal touch and click handling.
            return false
        }
    }

    companion object {
        const val NO_TAB = 0
    }
}
