package ui.binding

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** The app's list view: a RecyclerView without over-scroll glow. */
open class SpeedoRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    init {
        overScrollMode = OVER_SCROLL_NEVER
    }
}
