/*
 * Dialog for entering the warning speed of the current move mode. On creation it fills the field
 * with the stored warning speed for that mode and builds a title with the mode name highlighted.
 * The action button launches saveWarnSpeed in the dialog's lifecycle scope. Bad input activates
 * the field and shows the error tip, which ErrorClearingWatcher undoes on the next edit.
 */
package app.settings.dialog

import android.content.Context
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.InputBinding
import app.click.setNoRepeatClickListener
import app.analytics.Analytics
import common.AppSettings
import app.common.TextViewUtils
import app.dialog2.BaseDialog
import app.move.SpeedLimitService as SpeedLimitStore
import app.res.FontLoader
import app.support.ThemeColors
import app.text.formatHighlightedText
import app.ui.ext.show
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.launch

class SpeedLimitDialog(
    context: Context
) : BaseDialog(context, BaseDialog.DialogConfig()) {

    val binding = InputBinding.inflate(layoutInflater, FrameLayout(context), false)

    /**
     * Read once at construction, so the prefill and the save both use this mode even if the
     * setting changes while the dialog is open.
     */
    val moveMode: MoveModeEnum = AppSettings.current.moveMode

    init {
        setContentView(binding.root)

        binding.inputField.setText(
            when (moveMode) {
                MoveModeEnum.Cycling -> AppSettings.current.warnSpeedCycling
                MoveModeEnum.Motorcycle -> AppSettings.current.warnSpeedMotorcycle
                MoveModeEnum.Walking -> AppSettings.current.warnSpeedWalking
                MoveModeEnum.Driving -> AppSettings.current.warnSpeedDriving
            }.toString()
        )

        binding.distanceUnitText.text = AppSettings.current.unit.speedUnit

        TextViewUtils.applyStyle(binding.actionButton)

        // The error text gets "0" as its argument, matching the rule that only values above zero
        // are accepted.
        binding.errorTipTv.text =
            context.getString(R.string.please_enter_value_lim_us_k, "0")

        val moveModeName = context.getString(moveMode.getLabelRes())

        binding.titleText.text = context.getString(
            R.string.enter_your_speed_limit,
            moveModeName
        ).formatHighlightedText(
            listOf(moveModeName),
            ContextCompat.getColor(context, ThemeColors.accentColorRes()),
            FontLoader.load(R.font.roboto, context)
        )


        binding.inputField.addTextChangedListener(ErrorClearingWatcher(this))

        setNoRepeatClickListener({
            lifecycleScope.launch { saveWarnSpeed() }
        }, binding.actionButton)
    }

    suspend fun saveWarnSpeed() {
        // Text that is not a whole number, such as an empty field or "12.5", becomes 0 and takes
        // the error path.
        val speed = binding.inputField.text.toString().toIntOrNull() ?: 0

        if (speed <= 0) {
            binding.inputField.isActivated = true
            binding.errorTipTv.show()
        } else {

            val updated = SpeedLimitStore.updateLimitSpeed(moveMode, speed)

            // When the store reports no update, the dialog stays open and nothing is logged.
            if (updated) {
                dismiss()

                Analytics.logEvent(
                    "setting",
                    "setting_warning_speed1_${moveMode.getName()}_$speed"
                )
            }
        }
    }
}
