/*
 * Keeps the tab restriction manager's restrictedIndex in step with the restricted-page collections
 * of its view pager and tab layout as NavigationStateStore emits states. Collection is not tied to
 * the activity lifecycle, so it lasts as long as the calling coroutine. Each change to those
 * collections is followed by posting a DispatchRunnable to the tab layout.
 */
package app.main.lifecycle

import app.dispatch.DispatchRunnable
import app.navigation.state.NavigationState
import app.navigation.NavigationStateStore
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector
import maindialog.TabLayoutListener
import maindialog.ViewPagerListener

/**
 * Restricts page 3 of the main pager while the navigation state is IDLE
 * and lifts any restriction in every other state.
 */
class RestrictionStateJob(
    private val activity: MainV20Activity
) {

    class RestrictionStateCollector(
        private val activity: MainV20Activity
    ) : FlowCollector<NavigationState> {
        override suspend fun emit(state: NavigationState) {
            when (state) {
                NavigationState.IDLE -> {
                    val tabController = activity.tabRestrictionManager
                    // A value of -1 means no page is currently restricted.
                    val previousIndex = tabController.restrictedIndex
                    val tabLayout = tabController.tabLayout
                    val viewPager = tabController.viewPager
                    val pageIndex = 3

                    // Remove the previously restricted page, if any
                    if (previousIndex != -1) {
                        // The old index is removed before page 3 is added. For example, two IDLE
                        // emissions in a row remove 3 and then add 3 again, so at most one entry
                        // for page 3 remains.
                        viewPager.restrictedPages = viewPager.restrictedPages - previousIndex
                        tabLayout.restrictedPages = tabLayout.restrictedPages - previousIndex
                        tabLayout.post(DispatchRunnable(tabLayout, 2))
                    }
                    // The index is recorded so that a later state can find the page and remove it.
                    tabController.restrictedIndex = pageIndex
                    viewPager.restrictedPages = viewPager.restrictedPages + pageIndex
                    tabLayout.restrictedPages = tabLayout.restrictedPages + pageIndex
                    tabLayout.post(DispatchRunnable(tabLayout, 2))
                    
                    // Setup listeners to handle swipes/clicks to restricted tabs
                    viewPager.setOnRestrictedPageAccessListener(ViewPagerListener(tabController))
                    tabLayout.setOnDisabledTabClickListener(TabLayoutListener(tabController))
                }

                else -> {
                    val tabController = activity.tabRestrictionManager
                    val previousIndex = tabController.restrictedIndex
                    if (previousIndex != -1) {
                        val viewPager = tabController.viewPager
                        viewPager.restrictedPages = viewPager.restrictedPages - previousIndex
                        val tabLayout = tabController.tabLayout
                        tabLayout.restrictedPages = tabLayout.restrictedPages - previousIndex
                        tabLayout.post(DispatchRunnable(tabLayout, 2))
                        // Resetting to -1 stops a further non-IDLE state from removing the page a
                        // second time.
                        tabController.restrictedIndex = -1
                    }
                }
            }
        }
    }

    suspend fun start() {
        NavigationStateStore.navigationState
            .collect(RestrictionStateCollector(activity))
    }
}
