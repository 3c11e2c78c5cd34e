package lc

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

/** A plan row of the list form of the paywall: title, subtitle and an optional tag. */
class ProductView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    class Binding(val tvTitle: TextView, val tvSubtitle: TextView, val tvTag: TextView)

    val binding = Binding(TextView(context), TextView(context), TextView(context))

    init {
        orientation = VERTICAL
        addView(binding.tvTag)
        addView(binding.tvTitle)
        addView(binding.tvSubtitle)
    }
}
