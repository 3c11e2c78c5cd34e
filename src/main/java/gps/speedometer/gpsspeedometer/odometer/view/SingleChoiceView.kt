/*
 * Shows a row of text options with one highlighted at a time. populate adds one TextView per
 * string and sets the starting choice without calling the listener. A click that
 * onClickInterceptor does not consume goes through updateSelection with notify on, which flags and
 * tints the chosen child and then reports the position.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import app.support.ThemeColors
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import gps.speedometer.gpsspeedometer.odometer.R
import helper.MathUtils

class SingleChoiceView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        const val DEFAULT_ORIENTATION: Int = LinearLayout.HORIZONTAL
    }

    interface OnChoiceListener {
        fun onChoiceSelected(position: Int)
    }

    /**
     * Returning true swallows the click, so the selection and listener stay unchanged. The default
     * lets every click through.
     */
    var onClickInterceptor: () -> Boolean = { false }
    private var choiceListener: OnChoiceListener? = null

    init {
        orientation = DEFAULT_ORIENTATION

        // A background given in the layout attributes is kept; the drawable is only a fallback.
        if (background == null) {
            setBackgroundResource(R.drawable.bg_single_choice_view)
        }
    }

    fun populate(position: Int, list: List<String>) {
        for ((i, str) in list.withIndex()) {
            val view = LayoutInflater.from(context).inflate(R.layout.item_choice, this, false) as TextView
            view.text = str
            MathUtils.setOnClick(view) {
                // a click is only applied when the interceptor does not consume it
                if (!onClickInterceptor()) {
                    updateSelection(i, true)
                }
            }
            // Weight 1 on every item shares the spare width equally among the choices.
            addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f))
        }

        // The starting selection is applied with notify off, so populating does not fire the
        // listener.
        updateSelection(position, false)
    }

    fun updateSelection(selectedPosition: Int, notify: Boolean) {
        // Here i always equals index. A selectedPosition outside 0 until childCount, such as -1,
        // leaves every child unselected and transparent.
        for ((i, index) in (0 until childCount).withIndex()) {
            val child = getChildAt(index) ?: throw IndexOutOfBoundsException()
            child.isSelected = i == selectedPosition

            // Children without a background get only the selected flag, not the tint.
            child.background?.let {
                it.setTint(ContextCompat.getColor(context,
                    if (i == selectedPosition) ThemeColors.accentColorRes()
                    else android.R.color.transparent
                ))
            }
        }

        if (notify) {
            choiceListener?.onChoiceSelected(selectedPosition)
        }
    }

    fun setOnChoiceListener(onChoiceListener: OnChoiceListener) {
        choiceListener = onChoiceListener
    }
}
