/*
 * Shows a list of saved locations in a RecyclerView, each row with a place name and address. The
 * whole list is replaced through setItems or submitList, and every row is redrawn. Binding fills
 * each row's text and attaches a click listener built from the adapter and that row's item.
 */
package app.search.history

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClickActionHandler
import app.binding.ItemSearchHistoryBinding
import app.model.CommonLocationModel

class SearchHistoryAdapter(
    val clickHandler: ClickActionHandler
) :
    RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder>() {
    val items: ArrayList<CommonLocationModel> = ArrayList()

    fun setItems(newItems: List<CommonLocationModel>?) {
        items.clear()
        // A null list leaves the adapter empty rather than failing.
        newItems?.let {
            items.addAll(it)
        }
        // Redraws all rows, since no per-item change is computed.
        notifyDataSetChanged()
    }

    fun submitList(newItems: List<CommonLocationModel>?) = setItems(newItems)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
        val itemData = items[position]
        with(holder.binding) {
            tvPlaceName.text = itemData.placeName
            tvAddress.text = itemData.address
            root.setOnClickListener(ItemClickListener(this@SearchHistoryAdapter, itemData))
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): HistoryViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val adapterLayout = ItemSearchHistoryBinding.inflate(inflater, parent, false)
        return HistoryViewHolder(adapterLayout)
    }

    inner class HistoryViewHolder(val binding: ItemSearchHistoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
