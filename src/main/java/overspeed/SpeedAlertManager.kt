package overspeed

/**
 * The over-speed warning's listener type. [OverSpeedDetectorManager] calls both methods on every
 * speed update of a running trip; each listener overrides the one it needs.
 */
object SpeedAlertManager {

    interface SpeedAlertListener {
        /**
         * Sound, voice and vibration side (SpeedAlertHelper).
         * [overSpeed] is the current mode's warning speed and [speed] the current speed, both in
         * the current unit; [isActive] is true while the speed is above the warning speed and
         * [isSpecialModeEnabled] while a trip is recording.
         */
        fun onSpeedChanged(overSpeed: Int, speed: Int, isActive: Boolean, isSpecialModeEnabled: Boolean) {}

        /**
         * Animation side (SpeedWarnAnimationObserver): the same update as [onSpeedChanged],
         * [isOverLimit] = above the warning speed, [isAlertAllowed] = a trip is recording.
         */
        fun onSpeedWarning(speed: Int, limit: Int, isOverLimit: Boolean, isAlertAllowed: Boolean) {}
    }
}
