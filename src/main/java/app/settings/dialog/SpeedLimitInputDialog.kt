/*
 * Dialog for picking the maximum speed of the current move mode from a fixed list for that mode.
 * It preselects the stored maximum when that value is in the list and shows the options through
 * SpeedChoiceAdapter. A tap sets the adapter's selection and refreshes the view. The action button
 * launches saveMaxSpeed, which logs the choice, writes it to the setting for that mode, then
 * dismisses.
 */
package app.settings.dialog

import android.content.Context
import android.content.res.ColorStateList
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding.SingleChoiceBinding
import app.click.setNoRepeatClickListener
import app.analytics.Analytics
import common.AppSettings
import app.dialog2.BaseDialog
import app.res.FontLoader
import app.settings2.SettingsDataStore
import app.support.ThemeColors
import app.text.formatHighlightedText
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.launch

class SpeedLimitInputDialog(
    context: Context
) : BaseDialog(context, BaseDialog.DialogConfig()) {

    val binding = SingleChoiceBinding.inflate(
        layoutInflater, FrameLayout(context), false
    )

    /**
     * Lazy, so the mode is read on first use in init and then kept; the title, list and save all
     * use the same value.
     */
    val moveMode: MoveModeEnum by lazy { AppSettings.current.moveMode }

    /**
     * Assigned at the end of init, before any button click can reach saveMaxSpeed.
     */
    lateinit var choiceAdapter: SpeedChoiceAdapter

    init {
        setContentView(binding.root)


        val moveModeName = context.getString(moveMode.getLabelRes())

        binding.titleText.text = context.getString(
            R.string.enter_your_speed_limit,
            moveModeName
        ).formatHighlightedText(
            listOf(moveModeName),
            ContextCompat.getColor(context, ThemeColors.accentColorRes()),
            FontLoader.load(R.font.roboto, context)
        )

        binding.actionButton.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(context, ThemeColors.accentColorRes()))

        setNoRepeatClickListener({
            lifecycleScope.launch { saveMaxSpeed() }
        }, binding.actionButton)

        val startSpeed = when (moveMode) {
            MoveModeEnum.Cycling -> AppSettings.current.maxSpeedCycling
            MoveModeEnum.Motorcycle -> AppSettings.current.maxSpeedMotorcycle
            MoveModeEnum.Walking -> AppSettings.current.maxSpeedWalking
            MoveModeEnum.Driving -> AppSettings.current.maxSpeedDriving
        }

        // A stored value not in the mode's list falls back to the first option, e.g. a stored
        // cycling maximum of 90 preselects 60.
        val (values, initialPosition) = when (moveMode) {
            MoveModeEnum.Cycling -> {
                val list = listOf(60, 80, 100, 120)
                val index = list.indexOf(startSpeed)
                list to if (index >= 0) index else 0
            }

            MoveModeEnum.Motorcycle -> {
                val list = listOf(100, 150, 200, 300)
                val index = list.indexOf(startSpeed)
                list to if (index >= 0) index else 0
            }

            MoveModeEnum.Driving -> {
                val list = listOf(200, 300, 400)
                val index = list.indexOf(startSpeed)
                list to if (index >= 0) index else 0
            }

            MoveModeEnum.Walking -> {
                val list = listOf(15, 30, 50)
                val index = list.indexOf(startSpeed)
                list to if (index >= 0) index else 0
            }
        }

        choiceAdapter = SpeedChoiceAdapter(
            selectedPosition = initialPosition,
            dataList = values
        ).apply {
            listener = SpeedChoiceListener { position, _ ->
                selectedPosition = position
                binding.singleChoiceView.refresh()
            }
        }

        binding.singleChoiceView.setAdapter(choiceAdapter)
    }


    private suspend fun saveMaxSpeed() {
        // selectedPosition comes only from initialPosition or a tapped bound row, so it always
        // indexes inside dataList.
        val speed = choiceAdapter.dataList[choiceAdapter.selectedPosition]
        // The event is logged before the write, so it is recorded even if the store update does
        // not finish.
        Analytics.logEvent(
            "setting",
            "setting_mileage_speed1_${moveMode.getName()}_$speed"
        )

        when (moveMode) {
            MoveModeEnum.Cycling ->
                SettingsDataStore.updateMaxSpeedBicycle(speed)

            MoveModeEnum.Motorcycle ->
                SettingsDataStore.updateMaxSpeedMotorcycle(speed)

            MoveModeEnum.Walking ->
                SettingsDataStore.updateMaxSpeedWalk(speed)

            MoveModeEnum.Driving ->
                SettingsDataStore.updateMaxSpeedCar(speed)
        }

        // Dismisses only after the suspending write has returned.
        dismiss()
    }
}
