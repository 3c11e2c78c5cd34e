/*
 * Reacts to each emitted navigation state. It logs loading; on success it clears the error flag
 * and binds trip info; on error it reports to analytics and shows a message; on navigation end it
 * shows a snackbar and then leaves the screen after a delay. The error flag is shared by reference
 * with whoever created this collector. Because of it, analytics fire once per run of errors until
 * a success resets it.
 */
package app.callbacks2

import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics as AnalyticsTracker
import common.MessageDisplay
import logging.Logger
import app.navigation.NavigationState
import app.res.FontLoader
import gps.speedometer.gpsspeedometer.odometer.R
import app.snackbar.GpsSnackbarData
import app.snackbar.SnackbarPresenter
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * 路线状态收集器
 */
class RouteStateCollector<T>(
    private val errorFlag: AtomicReference<Boolean?>,
    private val fragment: NavigationLayerFragment
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val state = value as NavigationState
        when (state) {
            is NavigationState.Loading -> {
                Logger.log("路线计算中...")
            }
            is NavigationState.Success -> {
                Logger.log("路线获取成功")
                // Re-arms error reporting so that the next failure is tracked again.
                errorFlag.set(false)
                fragment.bindTripInfo()
            }
            is NavigationState.Error -> {
                Logger.log("路线获取失败")
                // Null and false both count as not yet reported, so only the first error of a run
                // is tracked.
                if (errorFlag.get() != true) {
                    errorFlag.set(true)
                    // 按错误类型上报
                    when (state.error.ordinal) {
                        // Ordinals 0 and 2 get their own event names; ordinal 1 and any other
                        // value fall to the generic event.
                        0 -> {
                            AnalyticsTracker.track("nav", "route_planning_fail_network")
                        }
                        2 -> {
                            AnalyticsTracker.track("nav", "route_planning_fail_interface")
                        }
                        else -> {
                            AnalyticsTracker.track("nav", "route_planning_fail")
                        }
                    }
                }
                // Shown on every error, even when tracking was skipped above.
                MessageDisplay.show(2131952189, fragment)
            }
            is NavigationState.NavigationEnded -> {
                Logger.log("导航结束: ${state.message}")
                val activity = fragment.activity
                if (activity != null) {
                    val typeface = FontLoader.getFont(2131361793, activity)
                    // Snackbar failures are printed and swallowed, so the delayed exit below still
                    // launches.
                    try {
                        SnackbarPresenter.make(activity, GpsSnackbarData(fragment.getString(R.string.nav_ended), typeface, 2131165978)).show(2000L)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Tied to the fragment's lifecycle, so the back press is cancelled if the fragment
                // is destroyed during the 2000 ms wait. The wait matches the snackbar's 2000 ms
                // duration.
                fragment.lifecycleScope.launch {
                    delay(2000)
                    fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
                }
            }
            is NavigationState.Idle -> {
            }
        }
    }
}
