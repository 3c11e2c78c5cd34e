/*
 * Draws a horizontal divider under each visible list row except the one bound to the last adapter
 * item. Each divider is inset from the row's left by a fixed dimension and from its right by an
 * optional one. The drawable and all sizes are resolved once at construction, so onDraw only
 * positions and paints them.
 */
package app.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(
	rightPaddingRes: Int?, // 尾部内边距（为空时没有）
	val context: Context
) : RecyclerView.ItemDecoration() {
	val divider = ContextCompat.getDrawable(context, 2131100606)
	val leftPadding = context.resources.getDimension(2131231236).toInt()
	/**
	 * A null resource id means no right inset, so the divider runs to the row's right edge.
	 */
	val rightPadding = rightPaddingRes?.let { context.resources.getDimension(it).toInt() } ?: 0
	val defaultHeight = context.resources.getDimension(2131231222).toInt()

	override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		if (divider == null) return

		val childCount = parent.childCount
		for (i in 0 until childCount) {
			val child = parent.getChildAt(i)
			val position = parent.getChildAdapterPosition(child)

			// 最后一项不绘制
			if (position < state.itemCount - 1) {
				val lp = child.layoutParams as RecyclerView.LayoutParams

				val left = child.left + leftPadding
				val right = child.right - rightPadding
				val top = child.bottom + lp.bottomMargin
				// A drawable with no intrinsic height (0 or -1) falls back to the default
				// dimension.
				val height = if (divider.intrinsicHeight > 0) divider.intrinsicHeight else defaultHeight
				val bottom = top + height

				divider.setBounds(left, top, right, bottom)
				divider.draw(c)
			}
		}
	}

	/**
	 * No space is reserved for the divider, so it is painted over whatever lies just below the
	 * row's bottom margin.
	 */
	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		// 不需要额外偏移
	}
}
