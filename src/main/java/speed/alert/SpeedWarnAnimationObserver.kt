/*
 * Shows or hides the over-speed warning animation for an activity as speed warnings arrive, but
 * only while the activity is started. The constructor registers with both the activity lifecycle
 * and OverSpeedDetectorManager, and onDestroy undoes both. A show runs in
 * WarnAnimationHolder.scope and a hide in WarnAnimationHolder.job. Each path cancels the other's
 * coroutine before it launches, so a pending hide cannot override a new show, and the reverse.
 */
package speed.alert

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import androidx.activity.ComponentActivity
import kotlinx.coroutines.launch
import logging.Logger
import overspeed.OverSpeedDetectorManager
import overspeed.SpeedAlertManager
import overspeed.warn.HideWarnAnimationTask
import overspeed.warn.ShowWarnAnimationTask
import overspeed.warn.WarnAnimationHolder

class SpeedWarnAnimationObserver(private val activity: ComponentActivity) : DefaultLifecycleObserver, SpeedAlertManager.SpeedAlertListener {
    /**
     * True between onStart and onStop; warnings that arrive at any other time are ignored.
     */
    private var started: Boolean = false

    init {
        activity.lifecycle.addObserver(this)
        OverSpeedDetectorManager.registerListener(this)
        Logger.tag("SpeedWarnAnimationMg").log("初始化完成")
    }

    override fun onStart(owner: LifecycleOwner) {
        this.started = true
        Logger.tag("SpeedWarnAnimationMg").log("onStart - 激活动画管理")
    }

    override fun onStop(owner: LifecycleOwner) {
        this.started = false

        // 停止时隐藏警告
        WarnAnimationHolder.scope?.cancel()
        WarnAnimationHolder.scope = null

        // The hide runs in the activity's lifecycleScope, so it is cancelled together with the
        // activity.
        WarnAnimationHolder.job = this.activity.lifecycleScope.launch {
            HideWarnAnimationTask(activity, null).invokeSuspend(Unit)
        }
        Logger.tag("SpeedWarnAnimationMg").log("onStop - 停止动画管理")
    }

    override fun onDestroy(owner: LifecycleOwner) {

        OverSpeedDetectorManager.unregisterListener(this)

        WarnAnimationHolder.scope?.cancel()
        WarnAnimationHolder.scope = null

        WarnAnimationHolder.job = this.activity.lifecycleScope.launch {
            HideWarnAnimationTask(activity, null).invokeSuspend(Unit)
        }

        this.started = false

        Logger.tag("SpeedWarnAnimationMg").log("动画管理资源清理完成")

        this.activity.lifecycle.removeObserver(this)
        Logger.tag("SpeedWarnAnimationMg").log("onDestroy - 清理完成")
    }

    override fun onSpeedWarning(
        speed: Int,
        limit: Int,
        isOverLimit: Boolean,
        isAlertAllowed: Boolean
    ) {
        if (!this.started) {
            Logger.tag("SpeedWarnAnimationMg").log("非活跃状态，忽略动画管理")
            return
        }

        // Example: in Cycling mode with cyclingAlert on but isAlertAllowed false, the result is
        // false and the hide branch runs. Any mode other than Cycling or Motorcycle uses
        // drivingAlert.
        val shouldShowWarning = if (isOverLimit) {
            val moveModeEnum = AppSettings.settings.moveMode
            val warningEnabled = when (moveModeEnum) {
                MoveModeEnum.Cycling -> AppSettings.settings.cyclingAlert
                MoveModeEnum.Motorcycle -> AppSettings.settings.motorcycleAlert
                else -> AppSettings.settings.drivingAlert
            }
            warningEnabled && isAlertAllowed
        } else {
            false
        }

        if (shouldShowWarning) {
            // 显示警告动画
            WarnAnimationHolder.job?.cancel()
            WarnAnimationHolder.job = null

            // A null animView also counts as not running. Repeated over-limit warnings therefore
            // start no new show while one is playing.
            if (WarnAnimationHolder.animView?.animationRunning != true) {
                WarnAnimationHolder.scope = this.activity.lifecycleScope.launch {
                    ShowWarnAnimationTask(activity, null).invokeSuspend(Unit)
                }
            }
            Logger.tag("SpeedWarnAnimationMg")
                .log("显示警告动画 - 速度: ${speed}km/h, 限制: ${limit}km/h")
        } else {
            // 隐藏警告动画
            WarnAnimationHolder.scope?.cancel()
            WarnAnimationHolder.scope = null
            WarnAnimationHolder.job = this.activity.lifecycleScope.launch {
                HideWarnAnimationTask(activity, null).invokeSuspend(Unit)
            }
            Logger.tag("SpeedWarnAnimationMg").log("隐藏警告动画")
        }
    }
}
