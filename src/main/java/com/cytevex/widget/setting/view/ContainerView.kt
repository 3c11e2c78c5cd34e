/*
 * Builds a vertical list of row views from a list of ItemGroup objects, first filling each group's
 * unset fields from the container-wide values set on this view. Callers set rows, listener and the
 * style fields, then call render(). Nothing re-renders on its own, so later changes need another
 * render() call. Each call clears the old children and creates fresh rows. The defaults are
 * written into the ItemGroup objects themselves, so they stay in the caller's list.
 */
package com.cytevex.widget.setting.view

import app.ui.handlers.BaseActivity
import app.ui.items.ItemGroup
import items.ItemGroupView
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

open class ContainerView(private val context: Context, set: AttributeSet?) :
    LinearLayout(context, set) {
    /**
     * Source data for render(). Null or empty hides the whole view, and the elements are changed
     * in place when defaults are applied.
     */
    var rows: ArrayList<ItemGroup>? = null
    var listener: BaseActivity? = null
    /**
     * Container-wide defaults, each copied into a group only when set: above 0 for the size,
     * padding, height and margin fields, at least 0 for the other fields that start at -1, and
     * non-null for typefaces.
     */
    var headerSize: Int = 0
    var headerColor: Int = -1
    var headerStyle: Typeface? = null
    var titleSize: Int = 0
    var titleColor: Int = -1
    var titleStyle: Typeface? = null
    var subTitleSize: Int = 0
    var subTitleColor: Int = -1
    var subTitleStyle: Typeface? = null
    var rightTextSize: Int = 0
    var rightTextColor: Int = -1
    var rightTextStyle: Typeface? = null
    var dividerColor: Int = -1
    var dividerMarginLeft: Int = -1
    var dividerMarginRight: Int = -1
    var itemPadding: Int = -1
    var itemHeight: Int = -1

    init {
        orientation = VERTICAL
    }


    fun render() {
        // Old rows are dropped first, so repeated calls rebuild the list rather than append to it.
        removeAllViews()
        if (rows != null && rows!!.size > 0) {
            // Density converts the 10dp top margin below into pixels.
            val scale = context.resources.displayMetrics.density
            for (inx in 0 until rows!!.size) {
                var row = ItemGroupView(context)
                val shadowParams = LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
                )
                // Each check below copies a container value only when the group's field still
                // holds its unset value (0, -1 or null), so values the group already carries win.
                // Because the group is changed in place, a second render() keeps the values copied
                // the first time, even if the container fields have changed since.
                var group = rows!![inx]
                if (headerSize > 0 && group.viewType == 0) {
                    group.viewType = headerSize
                }
                if (headerColor >= 0 && group.primaryTextSize == -1) {
                    group.primaryTextSize = headerColor
                }
                if (headerStyle != null && group.primaryTypeface == null) {
                    group.primaryTypeface = headerStyle
                }
                if (titleSize > 0 && group.primaryTextColor == 0) {
                    group.primaryTextColor = titleSize
                }
                if (titleColor >= 0 && group.secondaryTextSize == -1) {
                    group.secondaryTextSize = titleColor
                }
                if (titleStyle != null && group.secondaryTypeface == null) {
                    group.secondaryTypeface = titleStyle
                }
                if (subTitleSize > 0 && group.secondaryTextColor == 0) {
                    group.secondaryTextColor = subTitleSize
                }
                if (subTitleColor >= 0 && group.detailTextSize == -1) {
                    group.detailTextSize = subTitleColor
                }
                if (subTitleStyle != null && group.detailTypeface == null) {
                    group.detailTypeface = subTitleStyle
                }

                if (rightTextSize > 0 && group.detailTextColor == 0) {
                    group.detailTextColor = rightTextSize
                }
                if (rightTextColor >= 0 && group.paddingStart == -1) {
                    group.paddingStart = rightTextColor
                }
                if (rightTextStyle != null && group.extraTypeface == null) {
                    group.extraTypeface = rightTextStyle
                }
                if (dividerColor >= 0 && group.minHeight == -1) {
                    group.minHeight = dividerColor
                }
                if (itemHeight > 0 && group.iconTint == -1) {
                    group.iconTint = itemHeight
                }
                if (itemPadding > 0 && group.iconRes == -1) {
                    group.iconRes = itemPadding
                }
                if (dividerMarginRight > 0 && group.maxWidth == -1) {
                    group.maxWidth = dividerMarginRight
                }
                if (dividerMarginLeft > 0 && group.minWidth == -1) {
                    group.minWidth = dividerMarginLeft
                }
                // The row receives the filled group and the listener, which may be null.
                row.setRow(group, listener)
                // Every row, the first included, gets a 10dp gap above it. At density 2.0 that is
                // 20 px.
                shadowParams.topMargin = (10.0f * scale).toInt()
                addView(row, shadowParams)
            }
            visibility = View.VISIBLE
        } else {
            // Null or empty rows collapse the container so it takes no space.
            visibility = View.GONE
        }
    }

}
