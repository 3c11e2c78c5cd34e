package adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * List adapter over [items]: subclasses make and fill the holders; clicks on a whole row and on
 * one child view (by id) of a row are passed on with the row's item and position.
 */
abstract class BaseListAdapter<T, VH : RecyclerView.ViewHolder>(items: List<T>?) : RecyclerView.Adapter<VH>() {

    /** Setting a new list redraws every row. */
    var items: List<T>? = items
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /** The list this adapter is attached to (set while attached). */
    lateinit var recyclerView: RecyclerView

    private var onItemClickListener: OnItemClickListener<T>? = null
    private val itemViewClickListeners = LinkedHashMap<Int, OnItemViewClickListener<T>>()

    abstract fun createViewHolder(context: Context, parent: ViewGroup): VH

    abstract fun bindItem(holder: VH, item: T?)

    fun setOnItemClickListener(listener: OnItemClickListener<T>?) {
        onItemClickListener = listener
    }

    fun addOnItemViewClickListener(viewId: Int, listener: OnItemViewClickListener<T>) {
        itemViewClickListeners[viewId] = listener
    }

    fun getItem(position: Int): T? = items?.getOrNull(position)

    override fun getItemCount(): Int = items?.size ?: 0

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val holder = createViewHolder(parent.context, parent)
        // The position is read at click time, so a row moved since binding reports its current item.
        holder.itemView.setOnClickListener {
            val position = holder.bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) onItemClickListener?.onItemClick(getItem(position), position)
        }
        for ((viewId, listener) in itemViewClickListeners) {
            holder.itemView.findViewById<View>(viewId)?.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) listener.onItemViewClick(getItem(position), position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, getItem(position))
    }

    fun interface OnItemClickListener<T> {
        fun onItemClick(item: T?, position: Int)
    }

    fun interface OnItemViewClickListener<T> {
        fun onItemViewClick(item: T?, position: Int)
    }
}
