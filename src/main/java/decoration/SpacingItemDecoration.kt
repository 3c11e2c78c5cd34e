/*
 * Instances come only from create, because the constructor is private.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Leaves a gap of the given size below every row but the last. */
class SpacingItemDecoration private constructor(private val spacePx: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        // With 4 items, last is 3, so rows 0–2 get spacePx and row 3 gets 0. A view with
        // NO_POSITION gets 0.
        outRect.bottom = if (position != RecyclerView.NO_POSITION && position < last) spacePx else 0
    }

    companion object {
        fun create(spacePx: Int) = SpacingItemDecoration(spacePx)
    }
}
