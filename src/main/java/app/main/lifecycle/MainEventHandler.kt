/*
 * Runs one main-screen action chosen by the event name, and unknown names do nothing. Only
 * "notify_log" reads args, and its first element must be an Int.
 */
package app.main.lifecycle

import activitytasks.ActivityTask
import app.tabs.TabChangeSource
import app.tasks.MainThread
import logging.Logger
import app.support.ConnectivityUtils
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity

class MainEventHandler(
    val event: String,
    val activity: MainV20Activity,
    val args: Array<Any?>
) : () -> Unit {
    override fun invoke() {
        when(event){
            "notify_log"->{
                val guideTvExpService = activity.userGuideManager
                val guide = guideTvExpService.guideDialog
                // 引导层已显示在界面上时不处理
                if (guide != null && guide.binding.root.parent != null) return
                val time = args[0] as Int
                Logger.tag("notify_log").info(time.toString())
                // The Int is the tab to switch to, and the switch is tagged as a home tab change.
                activity.viewModel.switchTab(time, TabChangeSource.HOME_TAB_CHANGE)
            }

            "discount_timer_start" -> {
                val mainAppBarView = activity.mainAppBarView
                val isNormal = !mainAppBarView.shouldHidePurchaseViews()
                // The purchase views are shown and the timer started only when the app bar is not
                // hiding them and the countdown has not finished.
                if (!isNormal) return
                val finished = ConnectivityUtils.isCountdownFinished()
                if (finished) return
                mainAppBarView.setPurchaseViewsVisible(true)
                mainAppBarView.startTimer(activity)
            }
            "subscribed_status_changed"->{
                // This work is posted to the main thread as ActivityTask kind 3 rather than run
                // inline.
                MainThread.post(ActivityTask(activity, 3))
            }
        }
    }
}
