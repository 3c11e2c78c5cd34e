/*
 * Offers a choice of speed and distance units whose selections reach an
 * OnSpeedUnitChangedListener. Both user picks from SpeedUnitChoiceAdapter and calls to
 * handleOnSelectedType go through handleItemSelected, which refreshes the choice list and then
 * reports the unit. refreshAppearance repaints the title with the current accent.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import adapter.SpeedUnitChoiceAdapter
import adapter.SpeedUnitChoiceItem
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import app.support.ThemeColors
import viewbinding.SettingsSpeedUnitBinding

class SettingsSpeedUnitView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    private val bindingLazy = lazy { SettingsSpeedUnitBinding.inflate(LayoutInflater.from(context), this) }
    private val binding
        get() = bindingLazy.value

    private val choiceAdapterLazy = lazy {
        SpeedUnitChoiceAdapter(context) { item -> handleItemSelected(this, item) }
    }
    private val choiceAdapter
        get() = choiceAdapterLazy.value

    var onSpeedUnitChangedListener: OnSpeedUnitChangedListener? = null

    interface OnSpeedUnitChangedListener {

        fun onSpeedUnitSelected(unit: SpeedAndDistanceUnitEnum)
    }

    private companion object {

        /**
         * The refresh runs before notifying; with no listener set, a selection only refreshes the
         * list.
         */
        fun handleItemSelected(view: SettingsSpeedUnitView, item: SpeedUnitChoiceItem) {
            view.binding.unitChoiceView.refresh()
            view.onSpeedUnitChangedListener?.onSpeedUnitSelected(item.unit)
        }
    }

    init {
        binding.unitChoiceView.setAdapter(choiceAdapter)
    }

    /**
     * Wraps the enum in a new item and reports it just like a user selection, so the listener
     * fires here too.
     */
    fun handleOnSelectedType(type: SpeedAndDistanceUnitEnum) = handleItemSelected(this, SpeedUnitChoiceItem(type))

    fun refreshAppearance() {
        val accentTextColor = ContextCompat.getColor(context, ThemeColors.accentColorRes())
        binding.titleTextView.setTextColor(accentTextColor)
        binding.unitChoiceView.refresh()
    }
}
