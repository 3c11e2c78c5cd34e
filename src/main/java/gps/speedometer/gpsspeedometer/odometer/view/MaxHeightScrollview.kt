/*
 * A ScrollView whose height is the smaller of two values. One is its first child's natural height,
 * measured at a fixed width taken from dimension resources. The other is a cap from
 * summary_max_height, or 172dp in previews.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.ui4.DimensionUtils
import gps.speedometer.gpsspeedometer.odometer.R
import kotlin.math.min

class MaxHeightScrollview(context: Context, attrs: AttributeSet?) : ScrollView(context, attrs) {
    private var maxHeight = 0
    init {
        // The 172dp starting value stays in use if measuring the child fails.
        maxHeight = DimensionUtils.dpToPx(context, 172F)
    }

     override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
         try {
             val child = getChildAt(0)
             // The child's width is computed from resources as bottom_layout * 3 -
             // height_top_layout, whatever the incoming width spec says. Its height is left
             // unbounded so it reports its full height.
             child.measure(
                 MeasureSpec.makeMeasureSpec(
                     context.getResources().getDimensionPixelSize(R.dimen.bottom_layout) * 3 - context.getResources().getDimensionPixelSize(R.dimen.height_top_layout),
                     MeasureSpec.EXACTLY
                 ),
                 MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
             )
             maxHeight = child.getMeasuredHeight()
         } catch (e: Exception) { }

         val width = MeasureSpec.getSize(widthMeasureSpec)
         var maxHeight = if (isInEditMode()) DimensionUtils.dpToPx(getContext(),172f) else getResources().getDimensionPixelOffset(R.dimen.summary_max_height)
         // The field holds the child's height and the local variable holds the cap. For example, a
         // 300px child with a 250px cap measures 250, and a 180px child measures 180.
         setMeasuredDimension(width, min(this.maxHeight,  maxHeight))
    }
}
