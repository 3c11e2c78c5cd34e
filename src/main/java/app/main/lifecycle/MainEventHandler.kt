package app.main.lifecycle

import app.callbacks.ActivityTask
import app.tabs.TabChangeSource
import app.tasks.MainThread
import logging.Logger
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
                val guide = guideTvExpService.currentGuide
                // 引导层已显示在界面上时不处理
                if (guide != null && guide.binding.root.parent != null) return
                val time = args[0] as Int
                Logger.tag("notify_log").info(time.toString())
                activity.viewModel.switchTab(time, TabChangeSource.HOME_TAB_CHANGE)
            }

            "discount_timer_start" -> {
                val mainAppBarView = activity.mainAppBarView
                val isNormal = mainAppBarView.discountOffer != null || mainAppBarView.discountProduct != null
                if (!isNormal) return
                val finished = mainAppBarView.isCountdownFinished()
                if (finished) return
                mainAppBarView.setCountdownVisible(true)
                mainAppBarView.startCountdown(activity)
            }
            "subscribed_status_changed"->{
                MainThread.post(ActivityTask(activity, 3))
            }
        }
    }
}
