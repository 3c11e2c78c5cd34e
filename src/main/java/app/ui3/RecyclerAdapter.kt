package app.ui3

import gps.speedometer.gpsspeedometer.odometer.core.view.SingleChoiceView

/**
 * Adapter of a [SingleChoiceView]: the view makes one holder per item up front and binds them all
 * again on every refresh (there is no recycling, the lists are a few choices long).
 */
interface RecyclerAdapter {
    fun getItemCount(): Int

    fun createViewHolder(parent: SingleChoiceView): ItemViewHolder

    fun bindViewHolder(holder: ItemViewHolder, position: Int)
}
