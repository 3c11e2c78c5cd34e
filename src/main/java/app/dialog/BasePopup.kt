package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the app's small anchored popups: the content comes from getLayout(), getBinding() looks up
 * its views. Wraps its content, closes on an outside touch.
 */
abstract class BasePopup(context: Context) : PopupWindow(context) {
    private val inflater = LayoutInflater.from(context)

    abstract fun getLayout(): Int

    abstract fun getBinding(view: View?)

    /** Called by the subclass once its own fields are set up. */
    protected fun inflateContent() {
        val view = inflater.inflate(getLayout(), null)
        contentView = view
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        getBinding(view)
    }
}
