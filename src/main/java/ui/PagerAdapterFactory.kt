/*
 * Supplies the history pager's adapter on each call, built on the activity's fragment manager with
 * four tab titles read from string resources.
 */
package ui

import adapter.HistoryPagerAdapter
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryTabListActivity

/** Builds the history pager: tabs Cycling, Motorcycle, Driving, Walking (positions 0..3). */
class PagerAdapterFactory(private val activity: HistoryTabListActivity, private val kind: Int) : () -> HistoryPagerAdapter {
    /**
     * Titles are read again on each call, so a new adapter follows the current locale.
     */
    override fun invoke(): HistoryPagerAdapter = HistoryPagerAdapter(
        activity.supportFragmentManager,
        listOf(
            activity.getString(R.string.history_tab_cycling),
            activity.getString(R.string.history_tab_motorcycle),
            activity.getString(R.string.history_tab_driving),
            activity.getString(R.string.history_tab_walking)
        )
    )
}
