package widget

import android.util.TypedValue
import gps.speedometer.gpsspeedometer.odometer.view.CustomAutoSizeTextView

/**
 * One runnable for two posted jobs, chosen by [kind]:
 * 0 runs the runnable [target] and then [arg] when that is a runnable too;
 * 1 shrinks the text of the auto-size text view [target] until [arg] fits its outMaxWidth.
 */
class TextPostRunnable(private val kind: Int, private val target: Any, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (target as Runnable).run()
                (arg as? Runnable)?.run()
            }
            else -> {
                val view = target as CustomAutoSizeTextView
                val maxWidth = view.outMaxWidth
                if (maxWidth <= 0) return
                val text = (arg as CharSequence).toString()
                var size = view.textSize
                while (size > 1f && view.paint.measureText(text) > maxWidth) {
                    size -= 1f
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
                }
            }
        }
    }
}
