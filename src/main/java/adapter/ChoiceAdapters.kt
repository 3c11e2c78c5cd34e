/*
 * Two single-choice adapters for the settings screen, one over the speed and distance units and
 * one over four move modes. They share one chip layout and one painting helper. Each bind compares
 * its entry with the value saved in AppSettings to mark the selection. A click calls the callback
 * only for an entry that differs from that saved value, so tapping the current choice does
 * nothing. Nothing here writes AppSettings.
 */
package adapter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.support.ThemeColors
import app.ui3.ItemViewHolder
import app.ui3.RecyclerAdapter
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum

/** One unit choice of the settings unit chooser. */
class SpeedUnitChoiceItem(val unit: SpeedAndDistanceUnitEnum)

/** Paints a choice chip: accent background and dark text when selected, grey with white text when not. */
private fun bindChoice(holder: ItemViewHolder, label: CharSequence, selected: Boolean) {
    /**
     * The chip layout's root must be a TextView, or this cast throws.
     */
    val view = holder.itemView as TextView
    view.text = label
    /**
     * ThemeColors.accentColorRes() is read on every bind, so a changed accent shows on the next
     * bind.
     */
    view.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(view.context, if (selected) ThemeColors.accentColorRes() else R.color.cyberpunk_asphalt),
    )
    view.setTextColor(if (selected) Color.BLACK else Color.WHITE)
}

private fun newChoiceHolder(parent: SingleChoiceView): ItemViewHolder =
    ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.settings_choice_item, parent, false))

/** km/h, mph and knots; the selected one is the saved unit. */
class SpeedUnitChoiceAdapter(
    private val context: Context,
    private val onSelect: (SpeedUnitChoiceItem) -> Unit,
) : RecyclerAdapter {
    // One item per enum constant, in declaration order, which sets the chips' order.
    private val items = SpeedAndDistanceUnitEnum.values().map { SpeedUnitChoiceItem(it) }

    override fun getItemCount(): Int = items.size

    override fun createViewHolder(parent: SingleChoiceView): ItemViewHolder = newChoiceHolder(parent)

    override fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = items[position]
        // The label is the unit's speedUnit text, and the chip is selected when the unit equals
        // AppSettings.unit as read at bind time.
        bindChoice(holder, item.unit.speedUnit, item.unit == AppSettings.unit)
        // The listener captures this bind's item, so a recycled holder reports its newest item.
        holder.itemView.setOnClickListener { if (item.unit != AppSettings.unit) onSelect(item) }
    }
}

/** The four move modes; the selected one is the current mode. */
class MoveModeChoiceAdapter(private val onSelect: (MoveModeEnum) -> Unit) : RecyclerAdapter {
    /**
     * Only these four modes are offered, in this order, whatever else the enum holds.
     */
    private val modes = listOf(MoveModeEnum.Driving, MoveModeEnum.Motorcycle, MoveModeEnum.Cycling, MoveModeEnum.Walking)

    override fun getItemCount(): Int = modes.size

    override fun createViewHolder(parent: SingleChoiceView): ItemViewHolder = newChoiceHolder(parent)

    override fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        val mode = modes[position]
        // The label comes from the mode's string resource, resolved with the chip's context.
        bindChoice(holder, holder.itemView.context.getString(mode.getLabelRes()), mode == AppSettings.moveMode)
        holder.itemView.setOnClickListener { if (mode != AppSettings.moveMode) onSelect(mode) }
    }
}
