package app.locations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.model.CommonLocationModel
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * List of the common places (HOME, COMPANY, then the custom ones). A row shows the place's label and
 * address; an unset HOME/COMPANY shows its label with an empty address. Tapping the row calls
 * clickListener, its "more" button actionListener with the button as the popup's anchor.
 */
class LocationsBinding(
    private val clickListener: (CommonLocationModel) -> Unit,
    private val actionListener: (CommonLocationModel, View) -> Unit,
) : ListAdapter<CommonLocationModel, LocationsBinding.Holder>(Diff) {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.ivLocationIcon)!!
        val title: TextView = view.findViewById(R.id.tvLocationName)!!
        val address: TextView = view.findViewById(R.id.tvLocationAddress)!!
        val more: ImageView = view.findViewById(R.id.ivLocationMore)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_common_location, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context
        holder.title.text = when (item.type) {
            "HOME" -> context.getString(R.string.common_location_home)
            "COMPANY" -> context.getString(R.string.common_location_company)
            else -> item.title
        }
        holder.address.text = if (item.type == "HOME" || item.type == "COMPANY") item.address else item.address.ifEmpty { item.name }
        holder.itemView.setOnClickListener { clickListener(item) }
        holder.more.setOnClickListener { actionListener(item, it) }
    }

    private object Diff : DiffUtil.ItemCallback<CommonLocationModel>() {
        override fun areItemsTheSame(oldItem: CommonLocationModel, newItem: CommonLocationModel) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: CommonLocationModel, newItem: CommonLocationModel) = oldItem == newItem
    }
}
