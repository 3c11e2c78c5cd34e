package dialogs

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * Two-button prompt of the main screen (GPS off, location permission rationale). The caller fills
 * the texts; a tap on a button dismisses the dialog and reports positive (true) or negative
 * (false) to onResult. Style 1 cannot be cancelled with back, style 0 can (reported as negative).
 */
open class PromptDialog(context: Context, val style: Int) : Dialog(context) {
    val rootView: View = View.inflate(context, R.layout.dialog_prompt, null)
    val titleView: TextView? = rootView.findViewById(R.id.prompt_title)
    val contentView: TextView? = rootView.findViewById(R.id.prompt_content)
    val positiveView: TextView? = rootView.findViewById(R.id.prompt_positive)
    val negativeView: TextView? = rootView.findViewById(R.id.prompt_negative)

    var onResult: ((Boolean) -> Unit)? = null

    init {
        setContentView(rootView)
        setCancelable(style != 1)
        positiveView?.setOnClickListener { finish(true) }
        negativeView?.setOnClickListener { finish(false) }
        setOnCancelListener { onResult?.invoke(false) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout((context.resources.displayMetrics.widthPixels * 0.86f).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun finish(positive: Boolean) {
        dismiss()
        onResult?.invoke(positive)
    }

    /** Shows text with every occurrence of highlight in bold. */
    fun setHighlightedContent(text: String, highlight: String) {
        val span = SpannableString(text)
        if (highlight.isNotEmpty()) {
            var start = text.indexOf(highlight)
            while (start >= 0) {
                span.setSpan(StyleSpan(Typeface.BOLD), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = text.indexOf(highlight, start + highlight.length)
            }
        }
        contentView?.text = span
        contentView?.visibility = View.VISIBLE
    }
}
