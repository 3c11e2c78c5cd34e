/*
 * Collects the view model's navigation events only while the activity is at least RESUMED and
 * carries each event out on the activity. After Navigate, OpenSettings or NoOp, it writes Idle
 * back to navigationState so the request counts as consumed. Idle itself is ignored.
 */
package app.main.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.main.model.PageNavigationState
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.flow.FlowCollector

class PageNavigationJob(
    private val activity: MainV20Activity
) {
    class PageNavigationCollector(
        private val activity: MainV20Activity
    ) : FlowCollector<PageNavigationState> {
        override suspend fun emit(state: PageNavigationState) {
            when (state) {
                is PageNavigationState.Navigate -> {
                    // Passing false switches pages without the smooth-scroll animation.
                    activity.viewpager.setCurrentItem(state.page, false)
                    activity.mainViewModel.navigationState.value = PageNavigationState.Idle
                }
                is PageNavigationState.OpenSettings -> {
                    activity.openSettings(true)
                    activity.mainViewModel.navigationState.value = PageNavigationState.Idle
                }
                // NoOp changes nothing on screen and only resets the state to Idle.
                PageNavigationState.NoOp -> {
                    activity.mainViewModel.navigationState.value = PageNavigationState.Idle
                }
                is PageNavigationState.Idle -> Unit
            }
        }
    }

    suspend fun start() {
        activity.mainViewModel.navigationEvents
            .flowWithLifecycle(activity.lifecycle, Lifecycle.State.RESUMED)
            .collect(PageNavigationCollector(activity))
    }
}
