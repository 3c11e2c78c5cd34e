/*
 * Shows the speed-limit section: the warning speed and distance limit for the selected move mode,
 * a move-mode chooser, and the odometer total with a reset button. updateSettingsDisplay takes its
 * values from a SettingsState given by the caller, while updateLimitText and the reset read
 * AppSettings.current and AppPreferences directly. Clicks on the two limit rows are only forwarded
 * to the registered SpeedLimitItemClickListener, and choosing a move mode refreshes the chooser
 * and saves the mode in the background.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import adapter.MoveModeChoiceAdapter
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.blankj.utilcode.util.SpanUtils
import common.AppSettings
import app.settings2.AppPreferences
import app.settings2.SettingsState
import app.settings2.updateMoveModePreference as updateSettingTrafficModePreference
import app.res.FontLoader
import app.simulation.DistanceFormatter
import extensions.click
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import limits.getDistanceLimit
import limits.getSpeedLimit
import app.location2.LocationRepository
import viewbinding.SettingsSpeedLimitBinding
import java.util.Locale
import kotlin.math.floor

class SettingsSpeedLimitView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * Inflated with this view as parent on first access, which happens at the start of init.
     */
    private val bindingLazy = lazy { SettingsSpeedLimitBinding.inflate(LayoutInflater.from(context), this) }
    private val binding
        get() = bindingLazy.value

    /**
     * The adapter's selection callback goes to the companion's updateTrafficMode together with
     * this view.
     */
    private val choiceAdapterLazy = lazy {
        MoveModeChoiceAdapter { moveModeEnum -> updateTrafficMode(this, moveModeEnum) }
    }
    private val choiceAdapter
        get() = choiceAdapterLazy.value

    private var onSpeedLimitItemClickListener: SpeedLimitItemClickListener? = null

    /** The warning-speed row opens the input dialog, the gauge-maximum row the choice dialog. */
    interface SpeedLimitItemClickListener {

        fun onSpeedLimitDialogClicked()
        fun onSpeedLimitInputClicked()
    }

    private companion object {

        fun updateTrafficMode(view: SettingsSpeedLimitView, type: MoveModeEnum) {
            with(view) {
                binding.moveModeChoiceView.refresh()
            }
            // The chooser is refreshed on the calling thread before this coroutine writes the new
            // mode, and the write runs in GlobalScope, outside this view's lifecycle.
            GlobalScope.launch {
                updateSettingTrafficModePreference(type)
            }
        }
    }

    init {
        binding.moveModeChoiceView.setAdapter(choiceAdapter)

        binding.speedLimitLayer.click {
            onSpeedLimitItemClickListener?.onSpeedLimitDialogClicked()
        }

        binding.distanceLimitLayer.click {
            onSpeedLimitItemClickListener?.onSpeedLimitInputClicked()
        }

        // Disabled while the tracking state is 1, 2 or 3
        val isSupport = LocationRepository.trackingState.value in 1..3
        binding.roundTextView.apply {
            alpha = if (isSupport) 0.3f else 1.0f
            isEnabled = !isSupport
        }

        // Reset: the odometer total of the current mode goes back to zero.
        binding.roundTextView.click {
            // Only the current move mode's total is zeroed, and the text is redrawn right away
            // from the stored value.
            AppPreferences.setTotalMillage(AppSettings.current.moveMode, 0f)
            updateLimitText()
        }

        updateLimitText()
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dims the whole section to the same 0.3 alpha used for the disabled reset button.
        alpha = if (enabled) 1.0f else 0.3f
    }

    fun setOnSpeedLimitItemClickListener(onSpeedLimitItemClickListener: SpeedLimitItemClickListener) {
        this.onSpeedLimitItemClickListener = onSpeedLimitItemClickListener
    }

    fun updateLimitText() {
        val limitDistance = AppPreferences.instance.getTotalMillage(
            AppSettings.current.moveMode,
        )

        // A stored total of zero or less shows as 0; otherwise it is converted to the current unit
        // and floored, so 1234.7 becomes 1234.
        val maxLimitInt = if (limitDistance > 0f) {
            floor(
                DistanceFormatter.convertDistance(AppSettings.current.unit, limitDistance),
            )
                .toInt()
        } else {
            0
        }

        val typeface = FontLoader.load(R.font.bold, context) ?: Typeface.DEFAULT_BOLD
        with(SpanUtils.with(binding.mileageTextView)) {
            // Pads the mileage to six digits
            append(
                if (maxLimitInt.coerceAtLeast(0) > 999999) {
                    maxLimitInt.toString()
                } else {
                    try {
                        String.format(
                            Locale.ENGLISH,
                            "%06d",
                            maxLimitInt.coerceAtLeast(0),
                        )
                    } catch (e: Exception) {
                        maxLimitInt.coerceAtLeast(0).toString()
                    }
                },
            )
            // SpanUtils applies the bold typeface to the number just appended; the unit suffix
            // after it keeps the default style until create() sets the text.
            setTypeface(typeface)
            append(" ${AppSettings.current.unit.distanceUnit}")
            create()
        }
    }

    fun updateSettingsDisplay(settingsPreferences: SettingsState) {
        // Unit and mode come from the given state, not AppSettings.current, so they can differ
        // from what updateLimitText shows until that is refreshed as well.
        val unitEnum = settingsPreferences.unit
        val trafficModeEnum = settingsPreferences.moveMode

        val dangerSpeedLimit = getSpeedLimit(trafficModeEnum)

        val typeface = FontLoader.load(R.font.bold, context) ?: Typeface.DEFAULT_BOLD
        with(SpanUtils.with(binding.speedLimitTextView)) {
            append(dangerSpeedLimit.toString())
            setTypeface(typeface)
            append(" ${unitEnum.speedUnit}")
            create()
        }

        val distanceLimit = getDistanceLimit(trafficModeEnum)

        with(SpanUtils.with(binding.distanceLimitTextView)) {
            append(distanceLimit.toString())
            setTypeface(typeface)
            append(" ${unitEnum.distanceUnit}")
            create()
        }

        binding.moveModeChoiceView.refresh()
    }
}
