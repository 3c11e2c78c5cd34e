/*
 * Binds the rows of a RecyclerView from PagingData. PagingDataAdapter receives the pages and uses
 * SearchHistoryDiffCallback to compare old and new items, so only rows whose item changed are
 * rebound. Each Holder keeps its inflated ItemSearchHistoryBinding, so binding a row needs no view
 * lookups.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemSearchHistoryBinding
import app.model.CommonLocationModel
import app.search.history.SearchHistoryDiffCallback

/** The paged search history (newest first): name and address per row; a tap calls onClick. */
open class HistoryPagingAdapter(private val onClick: (CommonLocationModel) -> Unit) :
    PagingDataAdapter<CommonLocationModel, HistoryPagingAdapter.Holder>(SearchHistoryDiffCallback()) {

    class Holder(val binding: ItemSearchHistoryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemSearchHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * A null item is a placeholder whose page has not loaded yet. The row keeps whatever text
         * and click listener it last had until the real item arrives and the row is bound again.
         */
        val item = getItem(position) ?: return
        holder.binding.tvPlaceName.text = item.placeName
        holder.binding.tvAddress.text = item.address
        holder.binding.root.setOnClickListener { onClick(item) }
    }
}
