/*
 * Shows battery limit and auto start rows with state indicators and forwards clicks to an
 * OnProtectClickListener. Each of the two actions can be triggered from two views, and the help
 * icon passes itself to the listener. setAutoStartState and setBatteryLimitState each take whether
 * the setting is on, plus a hasChanged flag, and pick which indicators are visible. The battery
 * state also switches between a merged explanation and a separate auto start explanation.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import ui.bindClick
import databinding.PermissionProtectBinding
import gps.speedometer.gpsspeedometer.odometer.R

class PermissionProtectView : ConstraintLayout {
    private val binding: PermissionProtectBinding
    var onProtectClickListener: OnProtectClickListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val view = LayoutInflater.from(context).inflate(R.layout.permission_protect, this, false)
        addView(view)
        binding = PermissionProtectBinding.bind(view)

        // Both the go-to-settings view and the off indicator lead to onBatteryLimitClick;
        // autoStartExplainView and autoStartAllowView both lead to onAutoStartClick.
        bindClick({
            onProtectClickListener?.onBatteryLimitClick()
        }, binding.batteryLimitGotoSettingsView)
        bindClick({
            onProtectClickListener?.onBatteryLimitClick()
        }, binding.batteryLimitStateOffView)
        bindClick({
            onProtectClickListener?.onAutoStartClick()
        }, binding.autoStartExplainView)
        bindClick({
            onProtectClickListener?.onAutoStartClick()
        }, binding.autoStartAllowView)
        bindClick({
            onProtectClickListener?.onHelpClick(binding.helpIconView)
        }, binding.helpIconView)
    }

    /**
     * On and changed shows the on indicator and allow view but leaves autoStartStateOffView as it
     * was. On alone shows just the on indicator. Changed alone shows just the allow view. Neither
     * shows the allow view and the off indicator.
     */
    fun setAutoStartState(isOn: Boolean, hasChanged: Boolean): Unit {
        if (isOn && hasChanged) {
            binding.autoStartStateOnView.visibility = VISIBLE
            binding.autoStartAllowView.visibility = VISIBLE
        } else if (isOn) {
            binding.autoStartStateOnView.visibility = VISIBLE
            binding.autoStartAllowView.visibility = GONE
            binding.autoStartStateOffView.visibility = GONE
        } else if (hasChanged) {
            binding.autoStartStateOnView.visibility = GONE
            binding.autoStartAllowView.visibility = VISIBLE
            binding.autoStartStateOffView.visibility = GONE
        } else {
            binding.autoStartStateOnView.visibility = GONE
            binding.autoStartAllowView.visibility = VISIBLE
            binding.autoStartStateOffView.visibility = VISIBLE
        }
    }

    /**
     * When on, the merged explanation and go-to-settings view are hidden and the state row
     * appears; hasChanged picks either the on indicator alone or the allow view plus the off
     * indicator. When off, the merged explanation and go-to-settings view show, the state row and
     * allow view hide, and the on and off indicators keep their previous visibility.
     */
    fun setBatteryLimitState(isOn: Boolean, hasChanged: Boolean): Unit {
        when {
            isOn -> {
                binding.mergeExplainView.visibility = GONE
                binding.batteryLimitGotoSettingsView.visibility = GONE
                binding.autoStartExplainView.visibility = VISIBLE
                binding.batteryLimitStateView.visibility = VISIBLE

                when {
                    hasChanged -> {
                        binding.batteryLimitAllowView.visibility = GONE
                        binding.batteryLimitStateOnView.visibility = VISIBLE
                        binding.batteryLimitStateOffView.visibility = GONE
                    }
                    else -> {
                        binding.batteryLimitAllowView.visibility = VISIBLE
                        binding.batteryLimitStateOnView.visibility = GONE
                        binding.batteryLimitStateOffView.visibility = VISIBLE
                    }
                }
            }
            else -> {
                binding.mergeExplainView.visibility = VISIBLE
                binding.autoStartExplainView.visibility = GONE
                binding.batteryLimitGotoSettingsView.visibility = VISIBLE
                binding.batteryLimitAllowView.visibility = GONE
                binding.batteryLimitStateView.visibility = GONE
            }
        }
    }

    interface OnProtectClickListener {

        fun onAutoStartClick()

        /**
         * Receives the help icon view that was clicked.
         */
        fun onHelpClick(view: ImageView)

        fun onBatteryLimitClick()
    }

    companion object {
        private const val DEFAULT_VALUE = 0
    }
}
