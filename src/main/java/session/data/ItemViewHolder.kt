package session.data

import gps.speedometer.gpsspeedometer.odometer.model.HistoryData as RecyclerAdapter
import android.view.View

/**
 * Click tag of a history row: the trip, the click kind (1 select, 2 more, 3 open, 4 address) and
 * the row view; the type parameter is unused.
 */
class ItemViewHolder<T>(
    val adapter: RecyclerAdapter,
    val position: Int,
    val itemView: View
) {}
