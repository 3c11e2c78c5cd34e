/*
 * Base popup that inflates a layout chosen by the subclass as its content, sizes it, and wraps
 * every show and dismiss call so exceptions are printed instead of thrown. Subclasses supply the
 * layout id, an optional width and the view setup. The base initializer calls all three, before
 * any subclass property initializers have run, so those hooks must not depend on subclass fields.
 */
package app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.annotation.LayoutRes

abstract class BasePopupWindow(val context: Context) :
    PopupWindow(context) {

    init {
        val view: View = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        contentView = view
        width = getPopupWidth()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = false
        // The popup is not focusable, and touches outside it reach the popup. The transparent
        // background leaves all drawing to the inflated layout.
        isOutsideTouchable = true
        update()
        this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initViews(view)
    }

    @LayoutRes
    abstract fun getLayoutResId(): Int

    abstract fun initViews(view: View?)
    
    open fun getPopupWidth(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Unlike the other show and dismiss wrappers, this overload is open, so subclasses may
     * override it.
     */
    override fun showAsDropDown(anchor: View) {
        try {
            super.showAsDropDown(anchor)
        }
        catch (t: Exception) {
            t.printStackTrace()
        }
    }

    final override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int) {
        try {
            super.showAsDropDown(anchor, xoff, yoff)
        }
        catch (t: Exception) {
            t.printStackTrace()
        }
    }

    final override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        try {
            super.showAtLocation(parent, gravity, x, y)
        }
        catch (t: Exception) {
            t.printStackTrace()
        }
    }

    final override fun dismiss() {
        try {
            super.dismiss()
        }
        catch (t: Exception) {
            t.printStackTrace()
        }
    }
}
