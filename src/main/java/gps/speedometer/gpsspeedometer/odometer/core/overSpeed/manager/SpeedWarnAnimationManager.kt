/*
 * Drives the over-speed warning animation for the main activity from config notifications, but
 * only while the activity is resumed. The constructor registers this object as both a lifecycle
 * observer and a ConfigListener. updateAnimation starts a warning job (mode 2) when the current
 * move mode's over-speed switch and the animation flag are on, and otherwise starts a reset job
 * (mode 1). Both jobs are held in shared OverSpeedAnimations fields, so starting one cancels the
 * other first. Pausing or destroying the activity also forces a reset, and destroying it
 * unregisters from both sources.
 */
package gps.speedometer.gpsspeedometer.odometer.core.overSpeed.manager

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity
import kotlinx.coroutines.launch
import common.AppSettings
import unnamed.ConfigListener
import unnamed.ConfigRegistry
import unnamed.OverSpeedAnimations
import unnamed.runWarnAnimation

class SpeedWarnAnimationManager(private val activity: MainV20Activity) : DefaultLifecycleObserver,
    ConfigListener {

    /**
     * Gate for updateAnimation; true only between onResume and the next onPause or onDestroy.
     */
    private var resumed = false

    init {
        activity.lifecycle.addObserver(this)
        ConfigRegistry.register(this)
    }

    override fun updateAnimation(newState: Boolean, animation: Boolean) {
        if (!resumed) {
            return
        }

        val context = activity
        if (newState) {
            // Any mode other than Cycling or Motorcycle uses the car setting.
            val overSpeedSwitch = when (AppSettings.moveMode) {
                MoveModeEnum.Cycling -> AppSettings.cyclingOverSpeed
                MoveModeEnum.Motorcycle -> AppSettings.motorcycleOverSpeed
                else -> AppSettings.carOverSpeed
            }
            if (overSpeedSwitch && animation) {
                OverSpeedAnimations.resetJob?.cancel()
                OverSpeedAnimations.resetJob = null
                // A warning already running is not restarted, so repeated over-speed updates keep
                // one animation going.
                if (OverSpeedAnimations.warnAnimator?.animationRunning == true) {
                    return
                }
                OverSpeedAnimations.warnJob = context.lifecycle.coroutineScope.launch {
                    runWarnAnimation(context, 2)
                }
                return
            }
        }
        // Reached when newState is false, or the mode switch or the animation flag is off.
        OverSpeedAnimations.warnJob?.cancel()
        OverSpeedAnimations.warnJob = null
        OverSpeedAnimations.resetJob = context.lifecycle.coroutineScope.launch {
            runWarnAnimation(context, 1)
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        resumed = false
        OverSpeedAnimations.warnJob?.cancel()
        OverSpeedAnimations.warnJob = null
        val context = activity
        OverSpeedAnimations.resetJob = context.lifecycle.coroutineScope.launch {
            runWarnAnimation(context, 1)
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumed = true
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // The listener is removed only if a store exists; otherwise nothing is unregistered from
        // the config side.
        val store = ConfigRegistry.store
        if (store != null) {
            store.listeners.remove(this)
        }
        OverSpeedAnimations.warnJob?.cancel()
        OverSpeedAnimations.warnJob = null
        val context = activity
        OverSpeedAnimations.resetJob = context.lifecycle.coroutineScope.launch {
            runWarnAnimation(context, 1)
        }
        resumed = false
        activity.lifecycle.removeObserver(this)
    }
}
