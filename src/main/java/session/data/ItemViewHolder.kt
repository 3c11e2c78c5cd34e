package session.data

import adapter.RecyclerAdapter
import android.view.View

/**
 * Holds an adapter, a position and a view; the type parameter is unused.
 */
class ItemViewHolder<T>(
    val adapter: RecyclerAdapter,
    val position: Int,
    val itemView: View
) {}
