/*
 * Open base class that only holds the view of one list item.
 */
package app.ui3

import android.view.View

open class ItemViewHolder(val itemView: View)
