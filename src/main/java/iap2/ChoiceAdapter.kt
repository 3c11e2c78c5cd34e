/*
 * Shows a list of IapProductItem as selectable rows, building ProductView rows or DiscountCardView
 * rows depending on viewType. viewType is read only when a holder is created, so it must be set
 * before any rows exist. Each bind marks the row selected when its item equals selectedItem, and
 * attaches a ChoiceClickListener that updates selectedItem and calls onSelected. A row's selected
 * state changes on screen only when that row is bound again.
 */
package iap2

import app.callbacks3.BiCallback
import app.ui3.ItemViewHolder
import app.ui3.RecyclerAdapter
import android.view.View
import android.widget.TextView
import app.ui.ext.setVisible
import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView
import gps.speedometer.gpsspeedometer.odometer.view.DiscountCardView
import app.common.TextViewUtils
import lc.ProductView

internal class ChoiceAdapter : RecyclerAdapter {
    @JvmField
    var items: List<IapProductItem> = ArrayList()
    @JvmField
    var selectedItem: IapProductItem? = null
    @JvmField
    var viewType: Int = 1
    @JvmField
    var onSelected: BiCallback? = null

    override fun createViewHolder(view: SingleChoiceView): ItemViewHolder {
        val holder: ViewHolder
        // Only viewType 2 gives ProductView rows; the default 1 and every other value give
        // DiscountCardView rows.
        if (viewType == 2) {
            val context = view.context
            val productView = ProductView(context)
            holder = ProductHolder(productView)
        } else {
            val context = view.context
            val cardView = DiscountCardView(context)
            holder = DiscountHolder(cardView)
        }
        return holder
    }

    override fun bindViewHolder(holder: ItemViewHolder, position: Int) {
        // This cast holds because createViewHolder returns only ProductHolder or DiscountHolder.
        val viewHolder = holder as ViewHolder
        // A position past the end of items binds nothing, so the holder keeps its earlier content
        // and click listener.
        val item = items.getOrNull(position)
        if (item != null) {
            viewHolder.bind(item)
            // IapProductItem is a data class, so an equal copy of the selected item also shows as
            // selected.
            val selected = item == selectedItem
            val itemView = viewHolder.itemView
            itemView.isSelected = selected
            itemView.setOnClickListener(ChoiceClickListener(this, item, position))
        }
    }

    override fun getItemCount(): Int = items.size

    abstract class ViewHolder(view: View) : ItemViewHolder(view) {
        abstract fun bind(item: IapProductItem)
    }

    class DiscountHolder(@JvmField val cardView: DiscountCardView) : ViewHolder(cardView) {
        override fun bind(item: IapProductItem) {
            val hasTag = item.hasTag
            val view = cardView
            view.setHasTag(hasTag)
            val tagText = item.tagText
            // A null tagText leaves whatever text the recycled card's tag already had.
            if (tagText != null) {
                view.binding.tag.text = tagText
            }
            val subtitle = item.subtitle
            val showTag = item.showTag
            view.setTitleAndSubtitle(subtitle, item.title, showTag)
            view.setRightTitles(item.rightTitle, item.rightSubTitle)
        }
    }

    class ProductHolder(@JvmField val productView: ProductView) : ViewHolder(productView) {
        override fun bind(item: IapProductItem) {
            val view = productView
            val title = item.title
            val subtitle = item.subtitle
            val binding = view.binding
            binding.tvTitle.text = title
            binding.tvSubtitle.setText(subtitle, TextView.BufferType.SPANNABLE)
            val tagView = binding.tvTag
            val tagText = item.tagText
            tagView.text = tagText
            TextViewUtils.format(tagView)
            // The tag is hidden when its text is null or empty.
            tagView.setVisible(!(tagText == null || tagText.length == 0))
        }
    }
}
