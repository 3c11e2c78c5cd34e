/*
 * Shows a four-option drop-down menu anchored to a view and passes each tap to an ActionListener.
 * initViews binds the arrows, options and container, and registers the popup as every option's
 * click handler. showAsDropDown(anchor) first gives all options the widest option's width. It then
 * measures the content, picks a horizontal offset from a feature-flag check, and opens below or
 * above the anchor depending on the room left below it. After a click reaches the listener, the
 * popup dismisses itself.
 */
package app.dialog

import gps.speedometer.gpsspeedometer.odometer.R
import flags.FeatureFlags
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.locale.Languages
import app.ui4.DimensionUtils
import click.LazyClickListener

class ActionMenuPopup(context: Context) : BasePopupWindow(context),
    LazyClickListener {

    var downArrow: View? = null
    var upArrow: View? = null
    var firstOption: TextView? = null
    var secondOption: TextView? = null
    var thirdOption: TextView? = null
    var fourthOption: TextView? = null
    /**
     * Optional; with no listener set, a tap still dismisses the popup but notifies nothing.
     */
    var listener: ActionListener? = null
    /**
     * Receives the widest option's natural width, so the MATCH_PARENT options below all end up
     * sharing that width.
     */
    var menuContainer : View? = null

    // The base binds during its own construction, before these fields are set; bind again now.
    init {
        initViews(contentView)
    }


    override fun getLayoutResId(): Int {
        return R.layout.five_option_menu_popup
    }

    /**
     * Each lookup and registration is null-safe, so a layout without one of these ids leaves that
     * field null instead of failing.
     */
    override fun initViews(popupView: View?) {
        downArrow = popupView?.findViewById(R.id.down_arrow)
        upArrow = popupView?.findViewById(R.id.up_arrow)
        firstOption = popupView?.findViewById(R.id.first_option_text)
        secondOption = popupView?.findViewById(R.id.second_option_text)
        thirdOption = popupView?.findViewById(R.id.third_option_text)
        fourthOption = popupView?.findViewById(R.id.fourth_option_text)
        menuContainer = popupView?.findViewById(R.id.menu_container)

        firstOption?.setOnClickListener(this)
        secondOption?.setOnClickListener(this)
        thirdOption?.setOnClickListener(this)
        fourthOption?.setOnClickListener(this)

    }

    /**
     * Views are matched by reference against the bound options. dismiss runs after any click,
     * whether or not a branch matched.
     */
    override fun onLazyClick(v: View) {

        if (v == firstOption) {
            listener?.onFirstOption()
        } else if (v == secondOption) {
            listener?.onThirdOption()
        } else if (v == thirdOption) {
            listener?.onSecondOption()
        }else if (v == fourthOption) {
            listener?.onFourthOption()
        }
        dismiss()
    }

    override fun showAsDropDown(anchor: View) {
        // Stays 0, so when the menu opens below the anchor no extra vertical shift is applied.
        var wrapOffset = 0

        // Measure all text views first
        secondOption?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        thirdOption?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        fourthOption?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // UNSPECIFIED specs record each option's natural width in measuredWidth, which the max
        // below reads after the widths switch to MATCH_PARENT.
        firstOption?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        // Set all text views to MATCH_PARENT
        secondOption?.apply {
            // The cast requires each option's parent to be a LinearLayout; any other parent type
            // throws ClassCastException here.
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        thirdOption?.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }
        fourthOption?.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }

        firstOption?.apply {
            val params = layoutParams as LinearLayout.LayoutParams
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams = params
        }

        // Find the widest option
        val maxWidth = maxOf(
            secondOption?.measuredWidth ?: 0,
            maxOf(
                thirdOption?.measuredWidth ?: 0,
                maxOf(
                    fourthOption?.measuredWidth ?: 0,
                    firstOption?.measuredWidth ?: 0,
                )
            )
        )

        // For example, options measuring 180, 240, 200 and 150 px give a 240 px container, and
        // every MATCH_PARENT option then fills those 240 px.
        menuContainer?.apply {
            val params = layoutParams
            params.width = maxWidth
            layoutParams = params
        }

        // Measure the content view with the popup window's size
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(width),
                if (width == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            ),
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(height),
                if (height == ViewGroup.LayoutParams.WRAP_CONTENT) View.MeasureSpec.UNSPECIFIED else View.MeasureSpec.EXACTLY
            )
        )
        val isRtl = FeatureFlags.isEnabled("locale", Languages.currentLocale)
        // showAsDropDown lines the popup's left edge up with the anchor's left edge. The false
        // branch shifts the popup left by its full width, then back by the badge offset. A 300 px
        // menu with a 20 px offset gets x = -280, so its right edge sits 20 px past the anchor's
        // left edge. The true branch only shifts it left by the offset.
        val menuAnchorOffsetX = if (isRtl) {
            -context.resources.getDimensionPixelSize(R.dimen.size_badge_offset)
        } else {
            -contentView.measuredWidth + context.resources.getDimensionPixelSize(R.dimen.size_badge_offset)
        }

        // Screen coordinates of the anchor; index 1 is its top edge, which is checked against the
        // screen height.
        val location = IntArray(2)
        anchor.getLocationOnScreen(location)

        val screenHeight = DimensionUtils.getScreenHeight(context)

        val menuAnchorOffsetY: Int


        // If the popup would run past the screen bottom when placed below the anchor, it
        // opens above instead. Offsetting by anchor height plus popup height puts the popup's
        // bottom edge at the anchor's top.
        if (location[1] + anchor.height + contentView.measuredHeight > screenHeight) {
            // Show Up Arrow if not enough space
            downArrow?.visibility = View.GONE
            upArrow?.visibility = View.VISIBLE

            // Adjust to show above, need to account for the height of the popup and anchor
            menuAnchorOffsetY = -(1 * anchor.height + contentView.measuredHeight)
        } else {
            // Show Down Arrow by default
            downArrow?.visibility = View.VISIBLE
            upArrow?.visibility = View.GONE

            // Normal offset
            menuAnchorOffsetY = wrapOffset
        }

        // Calls the platform's three-argument overload, not this override, so there is no
        // recursion.
        showAsDropDown(anchor, menuAnchorOffsetX, menuAnchorOffsetY)
    }


    interface ActionListener {
        fun onFirstOption()
        fun onSecondOption()
        fun onThirdOption()
        fun onFourthOption()
    }
}
