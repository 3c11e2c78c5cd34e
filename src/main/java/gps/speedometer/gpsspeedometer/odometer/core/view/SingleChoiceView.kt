/*
 * Shows one child view per item of a RecyclerAdapter directly inside this LinearLayout, with no
 * recycling or scrolling. setAdapter reads the item count once, creates and attaches one view
 * holder per position, then binds them all. refresh rebinds the existing holders by index, so a
 * change in item count needs another setAdapter call. In the layout editor it instead inflates
 * placeholder items from tools attributes.
 */
package gps.speedometer.gpsspeedometer.odometer.core.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.ui3.ItemViewHolder
import app.ui3.RecyclerAdapter

class SingleChoiceView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet, 0) {
    /**
     * Kept in the same order as the child views, so a holder's index is its adapter position in
     * bindAll.
     */
    private val viewHolders = ArrayList<ItemViewHolder>()
    private var adapter: RecyclerAdapter? = null

    init {
        // Editor preview only: itemSize defaults to 3, and nothing is inflated when no itemLayout
        // resource is given (value 0).
        if (isInEditMode && attributeSet != null) {
            val itemLayout = attributeSet.getAttributeResourceValue(
                "http://schemas.android.com/tools", "itemLayout", 0
            )
            val itemSize =
                attributeSet.getAttributeIntValue("http://schemas.android.com/tools", "itemSize", 3)
            if (itemLayout != 0) {
                for (i in 0 until itemSize) {
                    addView(LayoutInflater.from(context).inflate(itemLayout, this, false))
                }
            }
        }
    }

    fun setAdapter(adapter: RecyclerAdapter) {
        this.adapter = adapter
        // Clearing first keeps a repeated setAdapter call from stacking old children and holders
        // next to the new ones.
        removeAllViews()
        viewHolders.clear()
        for (i in 0 until adapter.getItemCount()) {
            val viewHolder = adapter.createViewHolder(this)
            addView(viewHolder.itemView)
            viewHolders.add(viewHolder)
        }
        bindAll()
    }

    /** Binds every item again (after the selection or the data changed). */
    fun refresh() = bindAll()

    private fun bindAll() {
        // Does nothing until setAdapter has been called.
        adapter?.let { adapter ->
            viewHolders.forEachIndexed { index, viewHolder ->
                adapter.bindViewHolder(viewHolder, index)
            }
        }
    }
}
