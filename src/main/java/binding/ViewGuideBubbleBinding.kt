package binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/** Views of a guide bubble (layout view_guide_bubble): title, content and the call to action. */
class ViewGuideBubbleBinding(
    val root: ViewGroup,
    val tvTitle: TextView,
    val tvContent: TextView,
    val tvCta: TextView
) {
    companion object {
        /** Inflates the bubble's content into [parent] (a merge layout, so parent is the root). */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewGuideBubbleBinding {
            inflater.inflate(R.layout.view_guide_bubble, parent)
            return ViewGuideBubbleBinding(
                parent,
                parent.findViewById(R.id.tv_title)!!,
                parent.findViewById(R.id.tv_content)!!,
                parent.findViewById(R.id.tv_cta)!!
            )
        }
    }
}
