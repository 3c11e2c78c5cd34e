/*
 * Shows a full-width popup whose arrow points at an anchor view, opening below or above it
 * depending on how much room is above the anchor. showAtAnchor measures the content at screen
 * width and slides both arrows horizontally to line up with the anchor. It then makes exactly one
 * arrow visible and positions the popup.
 */
package app.dialog

import gps.speedometer.gpsspeedometer.odometer.R
import flags.FeatureFlags
import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.locale.Languages
import app.ui4.DimensionUtils
import app.ui4.StatusBarUtils

class ArrowPopup(context: Context) : BasePopupWindow(context) {

    /**
     * Bound to the down_arrow view; it is visible when the popup opens below the anchor.
     */
    var topArrow: View? = null
    /**
     * Bound to the up_arrow view; it is visible when the popup opens above the anchor.
     */
    var bottomArrow: View? = null

    // The base binds during its own construction, before these fields are set; bind again now.
    init {
        initViews(contentView)
    }


    override fun getLayoutResId(): Int {
        return R.layout.arrow_below_popup
    }

    override fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun initViews(popupView: View?) {
        topArrow = popupView?.findViewById(R.id.down_arrow)
        bottomArrow = popupView?.findViewById(R.id.up_arrow)
    }

    fun showAtAnchor(anchor: View) {
        // Measuring at exactly the screen width matches the MATCH_PARENT popup width, giving the
        // real height that the placement check uses.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                DimensionUtils.getScreenWidth(context),
                View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        // Calculate arrow offset relative to the anchor
        val arrowOffsetX = if (FeatureFlags.isEnabled("locale", Languages.currentLocale)) {
            // Takes the anchor's distance from the screen's right edge, negated, and adjusts it by
            // the margin minus the align offset. For example, with screen 1080, anchor at x 800
            // and 100 wide, margin 16 and offset 40: -180 - (16 - 40) = -156.
            val menuLeft = location[0].toFloat()
            val menuRight = DimensionUtils.getScreenWidth(context)
            val menuMarginStart =
                (anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            val arrowAlignOffset =
                context.resources.getDimensionPixelSize(R.dimen.size_textview_width)
            -(menuRight - (menuLeft + anchor.width)) - (menuMarginStart - arrowAlignOffset)
        } else {
            val menuMarginLeft =
                (anchor.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0
            // For example, an anchor at x 200 with 8 px padding and a 16 px margin gives 224, and
            // subtracting a 40 px align offset moves the arrows 184 px.
            val menuLeft = location[0] + anchor.paddingStart.toFloat() + menuMarginLeft
            val arrowAlignOffset =
                context.resources.getDimensionPixelSize(R.dimen.size_textview_width).toFloat()
            menuLeft - arrowAlignOffset
        }

        // Set arrow position
        topArrow?.translationX = arrowOffsetX
        bottomArrow?.translationX = arrowOffsetX

        // Adjust Y position based on popup height
        val yOffset = context.resources.getDimensionPixelSize(R.dimen.arrow_popup_offset)

        // Check if there's enough space above
        if (location[1] - StatusBarUtils.getStatusBarHeight(context) < contentView.measuredHeight - yOffset) {
            // Below is chosen when the room between the status bar and the anchor's top is less
            // than the popup height minus yOffset. For example, top 300, status bar 80, popup 400
            // and offset 20 give 220 < 380, so the popup opens below.
            topArrow?.visibility = View.VISIBLE
            bottomArrow?.visibility = View.GONE
            // Raises the popup by yOffset so the arrow overlaps the anchor's bottom edge.
            showAsDropDown(anchor, 0, -yOffset)
        } else { // Show up arrow
            topArrow?.visibility = View.GONE
            bottomArrow?.visibility = View.VISIBLE
            // Subtracting anchor height and popup height puts the popup directly above the
            // anchor's top, and adding yOffset lowers it that far onto the anchor.
            showAsDropDown(
                anchor, 0, -anchor.height - contentView.measuredHeight + yOffset
            )
        }
    }

}
