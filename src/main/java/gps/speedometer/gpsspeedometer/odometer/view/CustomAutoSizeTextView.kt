/*
 * An AppCompatTextView that, after every non-null setText, posts a TextPostRunnable holding itself
 * and the new text, so that runnable runs on the UI thread after the text is set.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import widget.TextPostRunnable

class CustomAutoSizeTextView(
    context: Context,
    attrs: AttributeSet?
) : androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    var outMaxWidth = 0

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        text?.let {
            post(TextPostRunnable(1, this, it))
        }
    }

    companion object {

        private val DEFAULT_VALUE = 0

    }
}
