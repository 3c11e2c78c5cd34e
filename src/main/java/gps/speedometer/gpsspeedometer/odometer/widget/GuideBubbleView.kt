/*
 * A rounded white bubble that inflates its own layout and fills a title, a body and an optional
 * call-to-action label from XML attributes, all read once in the constructor. Because the binding
 * is lazy, its first use in the constructor is what inflates the layout into this view.
 */
package gps.speedometer.gpsspeedometer.odometer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import binding.ViewGuideBubbleBinding
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.roundview.DJRoundConstraintLayout
import app.ui.StyleableIds
import rounddelegate.setCornerRadius

class GuideBubbleView: DJRoundConstraintLayout {
    private val binding by lazy { ViewGuideBubbleBinding.inflate(LayoutInflater.from(context), this) }

    constructor(
        context: Context, attrs: AttributeSet?
    ) : super(context, attrs, 0) {

        // Values are read by index from StyleableIds.spinnerIds: index 1 becomes the title, 0 the
        // body, 3 the CTA text and 2 the CTA visibility flag. The array is recycled once all four
        // are copied out.
        val array = context.obtainStyledAttributes(attrs, StyleableIds.spinnerIds)
        val content1 = array.getString(1) ?: ""
        val content2 = array.getString(0) ?: ""
        val ctaText = array.getString(3)
        val isDefaultCtaText = array.getBoolean(2, true)
        array.recycle()

        // 默认样式
        roundDelegate.setCornerRadius(resources.getDimension(R.dimen.dp50))
        roundDelegate.setBackgroundColor(resources.getColor(android.R.color.white))

        // 默认内边距
        val paddingVer = resources.getDimensionPixelSize(R.dimen.dp26)
        val paddingHor = resources.getDimensionPixelSize(R.dimen.dp18)
        setPadding(paddingHor, paddingVer, paddingHor, paddingHor)

        binding.tvTitle.text = content1
        binding.tvContent.text = content2
        // A missing CTA string keeps the layout's own label. The flag alone decides visibility and
        // defaults to shown.
        if (ctaText != null) {
            binding.tvCta.text = ctaText
        }
        binding.tvCta.visibility = if (isDefaultCtaText) View.VISIBLE else View.GONE
    }
}
