package click

import android.os.SystemClock
import android.view.View

/**
 * A click listener that drops repeated clicks: a click within [LazyClickHelper.INTERVAL_MS] of the
 * last accepted one (on any lazy listener) is ignored, so a double tap opens a screen once.
 * Implementers handle accepted clicks in [onLazyClick].
 */
interface LazyClickListener : View.OnClickListener {
    fun onLazyClick(v: View)

    override fun onClick(v: View?) {
        LazyClickHelper.handleClick(this, v)
    }
}

object LazyClickHelper {
    const val INTERVAL_MS = 500L

    private var lastClickTime = Long.MIN_VALUE / 2

    /** Passes [view]'s click to [listener] unless it comes too soon after the last one. */
    @JvmStatic
    fun handleClick(listener: LazyClickListener, view: View?) {
        if (view == null) return
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < INTERVAL_MS) return
        lastClickTime = now
        listener.onLazyClick(view)
    }
}
