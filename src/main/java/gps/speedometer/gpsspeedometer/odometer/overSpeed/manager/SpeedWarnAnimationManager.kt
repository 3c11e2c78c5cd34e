/*
 * Shows or hides the over-speed warning animation in response to speed updates, but only while the
 * host activity is started. The constructor registers the manager as a lifecycle observer. onStart
 * enables update handling, and onStop and onDestroy disable it, cancel any pending show and launch
 * a hide. showSpeedWarning combines isOverSpeed with the per-mode enable and alert flags from
 * SpeedSettings, then launches either a show or a hide coroutine in the activity's lifecycleScope.
 * Both jobs live in the shared WarnAnimationState, so each path cancels the other's job before
 * starting its own.
 */
package gps.speedometer.gpsspeedometer.odometer.overSpeed.manager

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import aj.WarnAnimationState
import bj.AnimationManagerBase
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.launch
import app.diagnostics.AppLog
import xh.SpeedSettings

/**
 * 超速警告动画管理类
 * 跟随Activity生命周期激活或停止，根据超速状态显示或隐藏警告动画
 */
class SpeedWarnAnimationManager(
    private val activity: ComponentActivity,
) : AnimationManagerBase(activity), DefaultLifecycleObserver {

    /**
     * True only between onStart and onStop/onDestroy; updates that arrive outside that window are
     * logged and dropped.
     */
    private var started: Boolean = false

    init {
        // Registering in init means the observer is brought up to the activity's current lifecycle
        // state, so onStart still runs if the manager is created after the activity has started.
        activity.lifecycle.addObserver(this)
        AppLog.tag(TAG).info("初始化完成")
    }

    /**
     * 实现父类的抽象方法，处理超速监控数据更新
     */
    override fun showSpeedWarning(speed: Int, limit: Int, isOverSpeed: Boolean) {
        if (!started) {
            AppLog.tag(TAG).info("非活跃状态，忽略动画管理")
            return
        }

        // 计算是否应该显示警告动画
        val shouldShow = isOverSpeed && when(SpeedSettings.settings.moveMode){
            // Cycling and Motorcycle check their own flags, and every other mode falls back to the
            // car flags; both enabled and alert must be true. For example, isOverSpeed true in
            // Cycling with cyclingEnabled true and cyclingAlert false gives shouldShow false,
            // which takes the hide path.
            MoveModeEnum.Cycling -> SpeedSettings.settings.cyclingEnabled && SpeedSettings.settings.cyclingAlert
            MoveModeEnum.Motorcycle -> SpeedSettings.settings.motorcycleEnabled && SpeedSettings.settings.motorcycleAlert
            else -> SpeedSettings.settings.carEnabled && SpeedSettings.settings.carAlert
        }

        if (shouldShow) {
            // 取消隐藏动画并清空引用
            WarnAnimationState.hideJob?.cancel()
            WarnAnimationState.hideJob = null
            
            // 检查是否已有显示动画在运行
            val isCurrentlyShowing = WarnAnimationState.animation?.animationRunning == true
            // Repeated over-speed updates do not restart an animation that is already running; a
            // new show job is launched only when none is running.
            if (!isCurrentlyShowing) {
                WarnAnimationState.showJob = activity.lifecycleScope.launch {
                    showWarningAnimation(activity)
                }
            }
            
            AppLog.tag(TAG).info("显示警告动画 - 速度: ${speed}km/h, 限制: ${limit}km/h")
        } else {
            // 取消显示动画并清空引用
            WarnAnimationState.showJob?.cancel()
            // Every update that should not show launches a new hide coroutine, even when nothing
            // is currently displayed.
            WarnAnimationState.showJob = null
            
            // 在lifecycleScope中启动hide动画
            WarnAnimationState.hideJob = activity.lifecycleScope.launch {
                hideWarningAnimation(activity)
            }
            AppLog.tag(TAG).info("隐藏警告动画")
        }
    }

    // 生命周期管理 - 仅负责启动和停止监控，不处理业务逻辑
    override fun onCreate(owner: LifecycleOwner) {
        // 不需要处理
    }

    override fun onStart(owner: LifecycleOwner) {
        started = true
        AppLog.tag(TAG).info("onStart - 激活动画管理")
    }

    override fun onResume(owner: LifecycleOwner) {
        // 不需要处理
    }

    override fun onPause(owner: LifecycleOwner) {
        // 不需要处理
    }

    override fun onStop(owner: LifecycleOwner) {
        // Clearing the flag first makes any speed update arriving after this point return early.
        started = false
        WarnAnimationState.showJob?.cancel()
        WarnAnimationState.showJob = null
        // 在lifecycleScope中启动hide动画
        WarnAnimationState.hideJob = activity.lifecycleScope.launch {
            hideWarningAnimation(activity)
        }
        AppLog.tag(TAG).info("onStop - 停止动画管理")
    }

    /**
     * Unregisters from the inherited detector's listener list before clearing the reference, so
     * the detector stops calling showSpeedWarning.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        // 移除监听器
        detector?.let { detector ->
            detector.listeners.remove(this)
            AppLog.tag("OverSpeedDetector").info("移除监听器，当前监听器数量: ${detector.listeners.size}")
        }
        detector = null
        WarnAnimationState.showJob?.cancel()
        WarnAnimationState.showJob = null
        // 在lifecycleScope中启动hide动画
        WarnAnimationState.hideJob = activity.lifecycleScope.launch {
            hideWarningAnimation(activity)
        }
        
        // 释放资源
        started = false
        AppLog.tag(TAG).info("动画管理资源清理完成")
        
        // 移除生命周期观察者
        activity.lifecycle.removeObserver(this)
        // With the observer removed, this manager receives no further lifecycle callbacks after
        // this point.
        AppLog.tag(TAG).info("onDestroy - 清理完成")
    }

    companion object {
        private const val TAG = "SpeedWarnAnimationMg"
    }
}
