/*
 * Builds a settings screen from row descriptors. A SettingSection groups rows with its own divider
 * and top-margin choices. SettingContainerView.build walks every section and makes a NormalRowView
 * or ToggleRowView for each NormalRowDescriptor or ToggleRowDescriptor, binds it, and styles it
 * with the sizes and colours set on the container. Those setters only store values that build
 * reads, so they and rows must be set before build, and a later change shows only after build runs
 * again.
 */
package setting

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.cytevex.widget.setting.view.NormalRowDescriptor
import com.cytevex.widget.setting.view.ToggleRowDescriptor
import widget.DescriptorRowView
import widget.TextStyle

/** Told the id of a row that was clicked (switch rows). */
fun interface RowClickListener {
    fun onRowClick(rowId: Int)
}

/** One group of rows with its header colour, divider and top margin. */
class SettingSection {
    var headerColor: Int = 0
    var showDivider: Boolean = false
    var dividerColor: Int = 0
    var topMargin: Int = 0
    /**
     * Only NormalRowDescriptor and ToggleRowDescriptor entries get a view; build skips any other
     * TextStyle.
     */
    val rows = ArrayList<TextStyle>()

    fun addRow(row: TextStyle) {
        rows.add(row)
    }
}

/** Row view of a [NormalRowDescriptor]: icon, title, subtitle, description. */
class NormalRowView(context: Context) : DescriptorRowView<NormalRowDescriptor>(context) {
    lateinit var icon: ImageView
    lateinit var title: TextView
    lateinit var desc: TextView

    /**
     * bind and getContent read these lateinit views, so they fail until init has created them.
     */
    override fun init() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        icon = ImageView(context)
        title = TextView(context)
        desc = TextView(context)
        addView(icon)
        // Width 0 with weight 1 gives the title all leftover width, which pushes desc to the row's
        // right edge.
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(desc)
        applySelectableBackground()
    }

    override fun bind(t: NormalRowDescriptor) {
        descriptor = t
        // An iconRes of 0 means no icon; GONE frees its space, so the title starts at the row's
        // left padding.
        icon.visibility = if (t.iconRes != 0) View.VISIBLE else View.GONE
        if (t.iconRes != 0) icon.setImageResource(t.iconRes)
        // Without a title resource the subtitle text is shown as the title.
        title.text = if (t.titleRes != 0) context.getString(t.titleRes) else t.subtitle
        desc.text = t.description
        (desc.layoutParams as? LayoutParams)?.rightMargin = t.marginRight
    }

    override fun getContent(): String? = title.text?.toString()
}

/** Row view of a [ToggleRowDescriptor]: title and a switch showing [ToggleRowDescriptor.checked]. */
class ToggleRowView(context: Context) : DescriptorRowView<ToggleRowDescriptor>(context) {
    lateinit var title: TextView
    lateinit var switch: Switch

    override fun init() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        title = TextView(context)
        switch = Switch(context)
        // The switch only shows the stored value; the row click changes it.
        switch.isClickable = false
        addView(title, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(switch)
        applySelectableBackground()
    }

    override fun bind(t: ToggleRowDescriptor) {
        descriptor = t
        // A titleRes of 0 leaves the title empty.
        title.text = if (t.titleRes != 0) context.getString(t.titleRes) else null
        switch.isChecked = t.checked
        (switch.layoutParams as? LayoutParams)?.rightMargin = t.marginRight
    }

    override fun getContent(): String? = title.text?.toString()
}

/**
 * Vertical list built from [rows] by [build]. Each row view takes its descriptor's id as view id,
 * so a screen finds a row again with findViewById. A plain row runs its own listener; a switch
 * row tells [rowClickListener] its id.
 */
class SettingContainerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    var rows: ArrayList<SettingSection>? = null
    var rowClickListener: RowClickListener? = null
    /**
     * Rows wrap their content until setItemHeight gives a fixed pixel height.
     */
    private var itemHeight = LayoutParams.WRAP_CONTENT
    private var itemPadding = 0
    private var dividerMarginRight = 0
    private var headerSize = 0
    private var headerColor = 0
    private var titleColor = 0
    private var rightTextColor = 0
    private var titleSize = 0
    private var subTitleSize = 0

    init {
        orientation = VERTICAL
    }

    fun setItemHeight(px: Int) { itemHeight = px }
    fun setItemPadding(px: Int) { itemPadding = px }
    fun setDividerMarginRight(px: Int) { dividerMarginRight = px }
    fun setHeaderSize(px: Int) { headerSize = px }
    /**
     * The colour setters take colour resource ids, which style resolves with
     * ContextCompat.getColor; 0 keeps the TextView's own colour.
     */
    fun setHeaderColor(colorRes: Int) { headerColor = colorRes }
    fun setTitleColor(colorRes: Int) { titleColor = colorRes }
    fun setRightTextColor(colorRes: Int) { rightTextColor = colorRes }
    fun setTitleSize(px: Int) { titleSize = px }
    fun setSubTitleSize(px: Int) { subTitleSize = px }

    /** Replaces the children with one view per row of every section. */
    fun build() {
        // Clearing first lets build run again without duplicating rows, and null rows leave the
        // container empty.
        removeAllViews()
        for (section in rows ?: return) {
            section.rows.forEachIndexed { index, row ->
                val view: DescriptorRowView<*> = when (row) {
                    is NormalRowDescriptor -> NormalRowView(context).also { v ->
                        v.bind(row)
                        style(v.title, v.desc)
                        // A null listener makes the click do nothing.
                        v.setOnClickListener { row.listener?.onEvent() }
                    }
                    is ToggleRowDescriptor -> ToggleRowView(context).also { v ->
                        v.bind(row)
                        style(v.title, null)
                        // The switch ignores touches, so it changes only when the screen updates
                        // the descriptor's checked value and binds or builds again.
                        v.setOnClickListener { rowClickListener?.onRowClick(row.type) }
                    }
                    else -> return@forEachIndexed
                }
                // Two rows with the same type would share a view id.
                view.id = row.type
                view.setPadding(itemPadding, 0, itemPadding, 0)
                val params = LayoutParams(LayoutParams.MATCH_PARENT, itemHeight)
                // The section's top margin goes only above its first row, which spaces the
                // sections apart.
                if (index == 0) params.topMargin = section.topMargin
                addView(view, params)
                // Dividers go between rows, never after the last: three rows get two dividers.
                if (section.showDivider && index < section.rows.size - 1) {
                    val divider = View(context)
                    // dividerColor is a colour resource id; 0 falls back to light grey.
                    if (section.dividerColor != 0) {
                        divider.setBackgroundColor(ContextCompat.getColor(context, section.dividerColor))
                    } else {
                        divider.setBackgroundColor(Color.LTGRAY)
                    }
                    // Each divider is one pixel high, inset by the item padding on the left and by
                    // dividerMarginRight on the right.
                    val dp = LayoutParams(LayoutParams.MATCH_PARENT, 1)
                    dp.leftMargin = itemPadding
                    dp.rightMargin = dividerMarginRight
                    addView(divider, dp)
                }
            }
        }
    }

    /**
     * Sizes are raw pixels; a size of 0 or a colour of 0 leaves the TextView's default, and switch
     * rows pass no right text.
     */
    private fun style(title: TextView, right: TextView?) {
        if (titleSize > 0) title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize.toFloat())
        if (titleColor != 0) title.setTextColor(ContextCompat.getColor(context, titleColor))
        if (right != null) {
            if (subTitleSize > 0) right.setTextSize(TypedValue.COMPLEX_UNIT_PX, subTitleSize.toFloat())
            if (rightTextColor != 0) right.setTextColor(ContextCompat.getColor(context, rightTextColor))
        }
    }
}
