/*
 * Tells DiffUtil how to compare saved locations: rows match by id, and a matched row is redrawn
 * only when the whole model is unequal.
 */
package app.search.history

import androidx.recyclerview.widget.DiffUtil
import app.model.CommonLocationModel

class SearchHistoryDiffCallback : DiffUtil.ItemCallback<CommonLocationModel>(){

    override fun areItemsTheSame(
        oldItem: CommonLocationModel,
        newItem: CommonLocationModel
    ): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(
        oldItem: CommonLocationModel,
        newItem: CommonLocationModel
    ): Boolean = oldItem == newItem

}
