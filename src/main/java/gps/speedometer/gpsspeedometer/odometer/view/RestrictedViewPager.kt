/*
 * A ViewPager that blocks navigation to any page index in restrictedPages, both through
 * setCurrentItem and through swiping, and reports each blocked attempt to an optional listener.
 * isRestrictedTouch drives both touch overrides: it records the start X on down, infers the target
 * page from the drag direction on move, and makes both overrides return false without calling
 * super while the target is restricted. The listener fires at most once per gesture, and only
 * after the drag passes 50 px.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class RestrictedViewPager constructor(
    context: Context,
    attrs: AttributeSet?,
) : ViewPager(context, attrs) {

    private var touchStartX = 0f
    private var restrictionNotified = false

    fun interface OnRestrictedPageAccessListener {
        fun onRestrictedAccess()
    }

    /**
     * Holds page indices; an empty set restricts nothing. Changing the set does not move the page
     * already shown.
     */
    var restrictedPages: Set<Int> = emptySet()
    private var restrictedPageListener: OnRestrictedPageAccessListener? = null

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (isRestrictedTouch(ev)) {
            // Returning false without calling super hides the move from ViewPager's own drag
            // logic, so the pager does not scroll toward the restricted page.
            return false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        if (isRestrictedTouch(ev)) {
            return false
        }
        return super.onTouchEvent(ev)
    }

    override fun setCurrentItem(item: Int) {
        // Both overloads refuse the jump, notify the listener and leave the current page
        // unchanged.
        if (item in restrictedPages) {
            restrictedPageListener?.onRestrictedAccess()
            return
        }
        super.setCurrentItem(item)
    }

    fun setOnRestrictedPageAccessListener(listener: OnRestrictedPageAccessListener?) {
        restrictedPageListener = listener
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        if (item in restrictedPages) {
            restrictedPageListener?.onRestrictedAccess()
            return
        }
        super.setCurrentItem(item, smoothScroll)
    }
    private fun isRestrictedTouch(ev: MotionEvent?): Boolean {
        if (ev == null) return false
        val currentItem = currentItem
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Resets for each new gesture so the listener can fire again.
                touchStartX = ev.x
                restrictionNotified = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - touchStartX
                // A positive dx means the finger moved right, toward the previous page. For
                // example, with currentItem 2 and restrictedPages {3}, moving left by 60 px gives
                // dx -60 and target 3; since 60 > 50, the listener fires once and the call returns
                // true.
                val targetPage = when {
                    dx > 0 -> currentItem - 1
                    dx < 0 -> currentItem + 1
                    else -> currentItem
                }
                if (targetPage in restrictedPages) {
                    // Moves of 50 px or less are still blocked but do not trigger the listener.
                    if (!restrictionNotified && abs(dx) > 50f) {
                        restrictionNotified = true
                        restrictedPageListener?.onRestrictedAccess()
                    }
                    return true
                }
            }
        }
        // Down, up, cancel and moves toward an unrestricted page all fall through here, so the
        // pager handles them normally.
        return false
    }
}
