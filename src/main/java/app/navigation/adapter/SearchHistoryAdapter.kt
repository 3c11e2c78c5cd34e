package app.navigation.adapter

import androidx.lifecycle.LifecycleOwner
import app.adapter.HistoryPagingAdapter
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.SearchHistoryManagerActivity
import utils.LayoutObserver

/**
 * The paged history of the history manager. In selection mode a tap selects or unselects a row
 * (a selected row is drawn selected); the screen deletes selectedItems.
 */
class SearchHistoryAdapter(private val activity: SearchHistoryManagerActivity) : HistoryPagingAdapter({}) {

    val selectedItems: MutableSet<CommonLocationModel> = linkedSetOf()

    override fun onBindViewHolder(holder: Holder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = getItem(position) ?: return
        holder.binding.root.isSelected = activity.isSelectionMode && item in selectedItems
        holder.binding.root.setOnClickListener {
            if (!activity.isSelectionMode) return@setOnClickListener
            if (!selectedItems.remove(item)) selectedItems.add(item)
            notifyItemChanged(holder.bindingAdapterPosition)
            activity.updateSelectAllState()
        }
    }

    /** True when every loaded row is selected (and there is at least one). */
    fun isAllSelected(): Boolean = itemCount > 0 && snapshot().items.all { it in selectedItems }

    fun toggleSelectAll() {
        if (isAllSelected()) selectedItems.clear() else selectedItems.addAll(snapshot().items)
        notifyDataSetChanged()
    }

    /** Calls onLoad(isEmpty, itemCount) each time a refresh of the list has finished. */
    fun observe(owner: LifecycleOwner, onLoad: (Boolean, Int) -> Any?) = LayoutObserver.observe(this, owner, onLoad)
}
