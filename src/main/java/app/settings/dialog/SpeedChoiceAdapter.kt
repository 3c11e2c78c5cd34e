/*
 * Renders speed options as rows in a SingleChoiceView, giving the row at selectedPosition the
 * accent tint and black text. Taps go to the listener with position and value. The adapter never
 * changes selectedPosition itself, so the owner must update it and refresh the view.
 */
package app.settings.dialog

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.binding.SpeedItemBinding
import common.AppSettings
import app.support.ThemeColors
import app.ui3.ItemViewHolder
import app.ui3.RecyclerAdapter
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView

class SpeedChoiceAdapter(
    var selectedPosition: Int,
    val dataList: List<Int>
) : RecyclerAdapter {

    var listener: SpeedChoiceListener? = null

    override fun createViewHolder(parent: SingleChoiceView): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = SpeedItemBinding.inflate(inflater, parent, false)
        return SpeedViewHolder(binding)
    }

    override fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        holder as SpeedViewHolder
        // A position past the end of dataList leaves the holder unbound instead of throwing.
        val model = dataList.getOrNull(position) ?: return

        val binding = holder.binding

        // Joins the value and the current distance unit with one space, e.g. 80 becomes "80 "
        // followed by the unit text.
        binding.speedText.text = String.format(
            "%s %s",
            model,
            AppSettings.current.unit.distanceUnit
        )

        val isSelected = position == selectedPosition
        holder.itemView.backgroundTintList =
            ColorStateList.valueOf(
                ContextCompat.getColor(
                    holder.itemView.context,
                    if (isSelected) ThemeColors.accentColorRes() else R.color.cyberpunk_asphalt
                )
            )

        binding.speedText.setTextColor(
            if (isSelected) Color.BLACK else Color.WHITE
        )

        // The listener is read when the row is tapped, so one assigned after binding still gets
        // the tap.
        holder.itemView.setOnClickListener {
            listener?.onSelect(position, model)
        }
    }

    override fun getItemCount(): Int = dataList.size

    class SpeedViewHolder(
        val binding: SpeedItemBinding
    ) : ItemViewHolder(binding.root)
}
