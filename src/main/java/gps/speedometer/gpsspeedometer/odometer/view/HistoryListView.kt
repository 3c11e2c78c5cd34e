/*
 * A RecyclerView of history records whose adapter renders every row as either an edit-mode row or
 * a normal row; both are inflated in each item and toggled by visibility. On bind, the adapter
 * tags each clickable view under one shared resource key with the record, an action code and the
 * row view. A single onLazyClick reads that tag back and, by code, toggles selection or calls the
 * HistoryItemClickListener for more, open or address actions. Selection lives in each record's
 * selected flag and in selectedItems, which the adapter updates together.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import app.address.HistoryDataChecker
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import click.LazyClickListener
import gps.speedometer.gpsspeedometer.odometer.R
import session.data.ItemViewHolder as ItemClickTag
import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import common.AppSettings
import ui.binding.SpeedoRecyclerView

class HistoryListView(context: Context, attrs: AttributeSet?) : SpeedoRecyclerView(
    context, attrs
) {
    /**
     * Created with the view and installed in init; callers fill items and set flags directly on
     * it.
     */
    val historyAdapter = HistoryAdapter(context)

    init {
        setAdapter(historyAdapter)
        setLayoutManager(LinearLayoutManager(context))
    }

    /**
     * Only forwards to the adapter, which is where clicks are dispatched from.
     */
    fun setOnItemClickListener(onItemClickListener: HistoryItemClickListener) {
        historyAdapter.itemClickListener = onItemClickListener
    }

    interface HistoryItemClickListener {
        fun onSelectionCountChanged(size: Int)
        /**
         * Receives the row view first and the tapped more view second.
         */
        fun onMoreClick(v: View, itemView: View, adapter: RecyclerAdapter)
        fun onItemClick(adapter: RecyclerAdapter)
        fun onAddressClick(view: View)

    }

    class HistoryAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), LazyClickListener {
        var itemClickListener: HistoryItemClickListener? = null
        /**
         * Backing data; callers must call a notify method after changing it before rows update.
         */
        val items = ArrayList<RecyclerAdapter>()
        /**
         * Membership is checked with contains and remove, so the record type's equals decides
         * which entry matches.
         */
        val selectedItems = ArrayList<RecyclerAdapter>()
        /**
         * Both flags are read only at bind time, so a change takes effect when rows are rebound.
         */
        var showAddress = false
        var  editMode = false

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            position: Int
        ) {
            val historyViewHolder = holder as HistoryViewHolder
            val adapter = items[position]
            val editMode = editMode
            val editItemView = historyViewHolder.editItemView
            val normalItemView = historyViewHolder.normalItemView
            // In edit mode only the row view gets a tag, with code 1, so every tap on the row
            // toggles that record's selection.
            if (editMode) {
                editItemView.visibility = View.VISIBLE
                normalItemView.visibility = View.GONE
                editItemView.topView.bindData(adapter, position)
                editItemView.addressView.bindData(adapter, position)
                // Row highlight mirrors the record's selected flag, which onLazyClick updates
                // before rebinding.
                editItemView.isSelected = adapter.selected
                var itemView = historyViewHolder.itemView
                // Click tags are stored under this resource key and read back in onLazyClick
                itemView.setTag(
                    2131951994, ItemClickTag<RecyclerAdapter>(
                        adapter,
                        1,
                        itemView
                    )
                )
            } else {
                editItemView.visibility = View.GONE
                normalItemView.visibility = View.VISIBLE
                var itemView = historyViewHolder.itemView
                var showAddress = showAddress
                var topView = normalItemView.topView
                topView.bindData(adapter, position)
                normalItemView.addressView.bindData(adapter, position)
                // Codes set here are 2 on the more view, 4 on the address action view and 3 on the
                // whole row; onLazyClick branches on them.
                topView.getMoreView().setTag(
                    2131951994, ItemClickTag<RecyclerAdapter>(
                        adapter,
                        2,
                        itemView
                    )
                )
                var vh: ItemClickTag<RecyclerAdapter> = ItemClickTag<RecyclerAdapter>(adapter, 4, itemView)
                var expandView = normalItemView.expandView
                expandView.setTag(2131951994, vh)
                val emptyView = normalItemView.emptyView
                // The address action shows when addresses are enabled and the checker allows this
                // record, or whenever AppSettings.alwaysShowAddress is on; otherwise the empty
                // placeholder shows. Example: showAddress false with alwaysShowAddress true still
                // shows the action.
                if (showAddress && HistoryDataChecker.canShowAddress(adapter)) {
                    expandView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                } else if (!AppSettings.alwaysShowAddress) {
                    expandView.visibility = View.GONE
                    emptyView.visibility = View.VISIBLE
                } else {
                    expandView.visibility = View.VISIBLE
                    emptyView.visibility = View.GONE
                }
                // Each bind overwrites the tags, so a recycled holder always carries the record it
                // now displays.
                itemView.setTag(
                    2131951994,
                    ItemClickTag<RecyclerAdapter>(adapter, 3, itemView)
                )
                // Routes more and address taps to this adapter; the row's own listener is set
                // below for both modes.
                normalItemView.setLazyClickListener(this)
            }

            historyViewHolder.itemView.setOnClickListener(this)
        }


        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            return HistoryViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_history_list, parent, false)
            )
        }

        override fun onLazyClick(v: View) {
            try {
                // A view without a tag of this type fails the cast, and the outer catch ends the
                // handler with no effect.
                val itemHolder = v.getTag(2131951994) as ItemClickTag<*>

                val adapter = itemHolder.adapter as RecyclerAdapter

                when (itemHolder.position) {
                    1 -> {
                        // Toggles membership and flag together, reports the new count, then
                        // rebinds all rows so highlights refresh. Example: with two selected,
                        // tapping a third record reports 3.
                        var selectedItems = selectedItems
                        try {
                            if (selectedItems.contains(adapter)) {
                                adapter.selected = false
                                selectedItems.remove(adapter)
                            } else {
                                adapter.selected = true
                                selectedItems.add(adapter)
                            }
                            itemClickListener?.onSelectionCountChanged(selectedItems.size)
                            notifyDataSetChanged()
                        } catch (e: Exception) {
                        }
                    }

                    2 -> {
                        // Passes the row view stored in the tag first and the tapped more view
                        // second, matching the interface order.
                        itemClickListener?.onMoreClick(itemHolder.itemView, v, adapter)
                    }

                    3 -> {
                        itemClickListener?.onItemClick(adapter)
                    }

                    4 -> {
                        itemClickListener?.onAddressClick(v)
                    }
                }
            } catch (e: Exception) {
            }
        }

        /**
         * Both row variants are looked up once per holder; !! requires item_history_list to
         * contain both ids.
         */
        class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val editItemView: HistoryEditItemView = itemView.findViewById(R.id.editItemView)!!
            val normalItemView: HistoryNormalItemView = itemView.findViewById(R.id.normalItemView)!!

        }
    }


}
