package gauge

import android.graphics.Paint

/** How the ends of the dial's marks are drawn. */
enum class MarkStyle(val cap: Paint.Cap) {
    BUTT(Paint.Cap.BUTT),
    ROUND(Paint.Cap.ROUND)
}
