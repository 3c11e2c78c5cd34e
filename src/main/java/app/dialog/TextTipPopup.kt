/*
 * Shows a full-width tip with fixed formatted text and an arrow centred on an anchor view, opening
 * below or above it depending on the room above the anchor. initViews fills the text. The arrow
 * and text properties look their views up from contentView on every access. showAtAnchor measures
 * the content, slides both arrows to centre on the anchor, shows one arrow and positions the
 * popup.
 */
package app.dialog

import gps.speedometer.gpsspeedometer.odometer.R
import app.locale.LocaleHelper
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.locale.Languages
import app.ui4.DimensionUtils
import app.ui4.StatusBarUtils

class TextTipPopup(context: Context) : BasePopupWindow(context) {

    // Looked up on use: the base class binds the views before this class's fields exist.
    val topArrow: View? get() = contentView?.findViewById(R.id.down_arrow)
    /**
     * Each read repeats the findViewById search; nothing is cached.
     */
    val bottomArrow: View? get() = contentView?.findViewById(R.id.up_arrow)

    val textView: TextView? get() = contentView?.findViewById(R.id.details_text_view)

    override fun getLayoutResId(): Int {
        return R.layout.text_tip_below_popup
    }

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    /**
     * Builds the tip text by formatting one string resource with another string as its argument.
     */
    override fun initViews(popupView: View?) {
        popupView?.findViewById<TextView>(R.id.details_text_view)?.text =
            context.getString(
                R.string.annots_signatures_text_content,
                context.getString(R.string.prop_textmarkup_selectcolortext)
            )
    }

    fun showAtAnchor(anchor: View) {
        // Measured at exactly the screen width to match the MATCH_PARENT popup, so measuredHeight
        // is valid before placement.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                DimensionUtils.getScreenWidth(context),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        // Falls back to 0 when the text view is missing or its parameters carry no margins.
        val textViewMarginStart = ((textView?.layoutParams
                as? ViewGroup.MarginLayoutParams)?.marginStart) ?: 0

        // Calculate arrow offset (center relative to anchor)
        val arrowOffsetX = if (LocaleHelper.isRtlLanguage(context)) {
            // Mirrors the centring below, measured from the screen's right edge and returned
            // negative so the arrow moves toward the start side.
            val menuLeft = location[0].toFloat()
            val menuRight = DimensionUtils.getScreenWidth(context)
            val arrowAlignOffset =
                context.resources.getDimensionPixelSize(R.dimen.size_tool_tip_width)
            val anchorPadding = anchor.paddingStart
            val anchorWidth = anchor.width - anchor.paddingStart - anchor.paddingEnd

            -(menuRight - textViewMarginStart - (menuLeft + anchor.width) + anchorPadding
                    - (arrowAlignOffset / 2f - anchorWidth / 2f))
        } else {
            // Centres the arrow over the anchor's content area between its paddings. For example,
            // anchor x 300, text margin 16 and start padding 8 give 292. A 24 px arrow over 48 px
            // of content gives 12 - 24 = -12, so the arrow moves 304 px.
            val menuLeft = location[0] - textViewMarginStart + anchor.paddingStart.toFloat()
            val arrowAlignOffset =
                context.resources.getDimensionPixelSize(R.dimen.size_tool_tip_width)
            val anchorWidth = anchor.width - anchor.paddingStart - anchor.paddingEnd

            menuLeft - (arrowAlignOffset / 2f - anchorWidth / 2f)
        }

        // Set arrow position
        topArrow?.translationX = arrowOffsetX
        bottomArrow?.translationX = arrowOffsetX

        // Adjust Y position based on popup height
        val yOffset = context.resources.getDimensionPixelSize(R.dimen.arrow_popup_offset)

        // Check if there's enough space above
        if (location[1] - StatusBarUtils.getStatusBarHeight(context) < contentView.measuredHeight - yOffset) {
            topArrow?.visibility = View.VISIBLE
            bottomArrow?.visibility = View.GONE
            // Opens below, raised by yOffset so the arrow overlaps the anchor's bottom edge.
            showAsDropDown(anchor, 0, -yOffset)
        } else { // Show up arrow
            topArrow?.visibility = View.GONE
            bottomArrow?.visibility = View.VISIBLE
            // Opens above, with the popup's bottom edge lowered yOffset px past the anchor's top.
            showAsDropDown(
                anchor, 0, -anchor.height - contentView.measuredHeight + yOffset
            )
        }
    }

}
