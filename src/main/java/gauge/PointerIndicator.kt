package gauge

import android.content.Context
import android.graphics.Color

/** The dial's pointer: its base size (1dp, scaled by the dial) and colour. */
class PointerIndicator(context: Context) {
    var size: Float = context.resources.displayMetrics.density
    var color: Int = Color.WHITE
}
