/*
 * Builds the speed-warning settings block by inflating its layout into itself and looking up four
 * switch rows, a speed-limit row and a title. All four switch rows report to this view's
 * onCheckedChanged. That method matches the event's button against each row's switchView and
 * forwards user-made toggles to onSpeedWaringItemClickListener. The speed-limit row bypasses that
 * listener: its two callbacks open SpeedLimitDialog or SpeedLimitInputDialog with this view's
 * context. The listener is assigned after construction, and while it is null, toggles are dropped.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.settings.dialog.SpeedLimitDialog
import app.settings.dialog.SpeedLimitInputDialog
import gps.speedometer.gpsspeedometer.odometer.R

class SettingsSpeedView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs),
    CompoundButton.OnCheckedChangeListener {

    companion object {
        const val DEFAULT_INT = 0
    }

    var onSpeedWaringItemClickListener: SpeedWarningListener? = null

    val speedAlertSwitch: SettingsSwitchItemView
    val speedLimitView: SettingsSpeedLimitView
    val limitAlertSwitch: SettingsSwitchItemView
    val soundAlertSwitch: SettingsSwitchItemView
    val vibrationAlertSwitch: SettingsSwitchItemView
    val speedLimitTitle: TextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.settings_speed_view, this)
        // Each lookup uses !!, so a layout missing any of these ids fails with a
        // NullPointerException during construction.
        speedAlertSwitch = findViewById(R.id.speedAlertSwitch)!!
        speedLimitView = findViewById(R.id.speedLimitView)!!
        limitAlertSwitch = findViewById(R.id.limitAlertSwitch)!!
        soundAlertSwitch = findViewById(R.id.soundAlertSwitch)!!
        vibrationAlertSwitch = findViewById(R.id.vibrationAlertSwitch)!!
        speedLimitTitle = findViewById(R.id.speedLimitTitle)!!
        speedAlertSwitch.setOnCheckedChangeListener(this)
        limitAlertSwitch.setOnCheckedChangeListener(this)
        vibrationAlertSwitch.setOnCheckedChangeListener(this)
        soundAlertSwitch.setOnCheckedChangeListener(this)
        // Each click creates and shows a new dialog, so no dialog instance is kept or reused
        // between clicks.
        speedLimitView.setOnSpeedLimitItemClickListener(object :
            SettingsSpeedLimitView.SpeedLimitItemClickListener {
            override fun onSpeedLimitDialogClicked() {
                SpeedLimitDialog(context).show()
            }

            override fun onSpeedLimitInputClicked() {
                SpeedLimitInputDialog(context).show()
            }
        })
    }

    // --- onCheckedChanged ---
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (buttonView != null) {
            // Only react to changes made by the user
            if (buttonView.isPressed) {
                // Matching is by reference against each row's switchView; a button that belongs to
                // none of the four rows falls through without a callback.
                when (buttonView) {
                    speedAlertSwitch.switchView -> {
                        onSpeedWaringItemClickListener?.onSpeedAlertSwitchChanged(isChecked)
                    }
                    limitAlertSwitch.switchView -> {
                        onSpeedWaringItemClickListener?.onAnimationSwitchChanged(isChecked)
                    }
                    soundAlertSwitch.switchView -> {
                        onSpeedWaringItemClickListener?.onSoundAlertSwitchChanged(isChecked)
                    }
                    vibrationAlertSwitch.switchView -> {
                        onSpeedWaringItemClickListener?.onVibrationAlertSwitchChanged(isChecked)
                    }
                }
            }
        }
    }

    // --- SpeedWarningListener interface ---
    interface SpeedWarningListener {
        /**
         * Each method receives the new checked state of one switch row, and only for toggles the
         * user pressed.
         */
        fun onAnimationSwitchChanged(isChecked: Boolean)
        fun onSoundAlertSwitchChanged(isChecked: Boolean)
        fun onSpeedAlertSwitchChanged(isChecked: Boolean)
        fun onVibrationAlertSwitchChanged(isChecked: Boolean)
    }
}
