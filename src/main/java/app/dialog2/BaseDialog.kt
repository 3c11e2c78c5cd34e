/*
 * Builds a Dialog whose cancel behaviour, title bar, size, background, gravity and optional
 * animation all come from one DialogConfig. The cancel settings and the no-title request are
 * applied once, at construction. The window settings are applied again each time content is set
 * through either setContentView overload. show and dismiss act only when the showing state would
 * change.
 */
package app.dialog2

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window

abstract class BaseDialog(
    context: Context,
    val config: DialogConfig
) : Dialog(context, 0) {

    constructor(context: Context) : this(context, DialogConfig())

    /**
     * The title feature must be requested before any content is added, so it is done here, ahead
     * of any setContentView call.
     */
    init {
        setCancelable(config.cancelable)
        setCanceledOnTouchOutside(config.canceledOnTouchOutside)
        if (config.useNoTitle) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
    }

    fun applyWindowConfig() {
        window?.apply {
            setLayout(config.width, config.height)
            setBackgroundDrawableResource(config.backgroundColorRes)
            setGravity(config.gravity)
            // Zero means no animation style, which leaves the window's default animation in place.
            if (config.animationStyleRes != 0) {
                setWindowAnimations(config.animationStyleRes)
            }
        }
    }

    final override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        applyWindowConfig()
    }

    final override fun setContentView(view: View) {
        super.setContentView(view)
        applyWindowConfig()
    }

    override fun show() {
        try {
            if (!isShowing) {
                super.show()
            }
        } catch (_: Exception) {
        }
    }

    override fun dismiss() {
        try {
            if (isShowing) {
                super.dismiss()
            }
        } catch (_: Exception) {
        }
    }

    data class DialogConfig(val cancelable: Boolean = true, val canceledOnTouchOutside: Boolean = false, val backgroundColorRes: Int = 2131100582, val useNoTitle: Boolean = true, val width: Int = ViewGroup.LayoutParams.MATCH_PARENT, val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT, val gravity: Int = 17, val animationStyleRes: Int = 0) {
    }
}
