/*
 * A ViewPager that refuses to move onto any page listed in restrictedPages, whether by swipe or by
 * setCurrentItem, and notifies a listener instead. Both touch paths record the start X on
 * ACTION_DOWN; during a move, the sign of the distance from that start picks the neighbouring page
 * the swipe heads toward. If that page is restricted, the move is not taken, and the
 * restrictedNotified flag, cleared on each DOWN, limits the listener to one call per gesture.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class RestrictedViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

	private var restrictedAccessListener: OnRestrictedPageAccessListener? = null
	private var touchStartX = 0f
	/**
	 * Cleared on every ACTION_DOWN and set at the first restricted notification of a gesture.
	 */
	private var restrictedNotified = false

	fun interface OnRestrictedPageAccessListener {
		fun onRestrictedAccess()
	}

	/**
	 * Page indices; an empty set restricts nothing.
	 */
	var restrictedPages: Set<Int> = emptySet()

	override fun onInterceptTouchEvent(ev: MotionEvent?) : Boolean {
		ev ?: return super.onInterceptTouchEvent(ev)
		when (ev.action) {
			MotionEvent.ACTION_DOWN -> {
				// A DOWN can arrive through either the intercept path or the touch path, so both
				// record the start point and reset the flag.
				touchStartX = ev.x
				restrictedNotified = false
			}
			MotionEvent.ACTION_MOVE -> {
				// The superclass runs first so its own drag tracking stays current; the direction
				// is only checked when it would start dragging, and returning false then leaves
				// the gesture with the child view.
				val intercepted = super.onInterceptTouchEvent(ev)
				if (intercepted && isRestrictedSwipe(ev)) return false
				return intercepted
			}
		}
		return super.onInterceptTouchEvent(ev)
	}

	override fun onTouchEvent(ev: MotionEvent?) : Boolean {
		ev ?: return super.onTouchEvent(ev)
		when (ev.action) {
			MotionEvent.ACTION_DOWN -> {
				touchStartX = ev.x
				restrictedNotified = false
			}
			MotionEvent.ACTION_MOVE -> {
				// Returning false refuses this move, so the pager does not scroll toward the
				// restricted page.
				if (isRestrictedSwipe(ev)) return false
			}
		}
		return try {
			super.onTouchEvent(ev)
		} catch (_: IllegalArgumentException) {
			false
		}
	}

	override fun setCurrentItem(item: Int) {
		// A restricted target keeps the current page and only notifies the listener.
		if (item in restrictedPages) {
			val current = currentItem
			restrictedAccessListener?.onRestrictedAccess()
		} else {
			super.setCurrentItem(item)
		}
	}

	fun setOnRestrictedPageAccessListener(listener: OnRestrictedPageAccessListener?) {
		restrictedAccessListener = listener
	}

	/**
	 * Same rule as the single-argument overload, for calls that choose smooth scrolling.
	 */
	override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
		if (item in restrictedPages) {
			val current = currentItem
			restrictedAccessListener?.onRestrictedAccess()
		} else {
			super.setCurrentItem(item, smoothScroll)
		}
	}

	// True when the swipe direction leads to a restricted page; notifies the listener once per gesture.
	private fun isRestrictedSwipe(ev: MotionEvent): Boolean {
		val deltaX = ev.x - touchStartX
		val targetPage = when {
			// Example: on page 2, a finger moved 40 px to the right gives deltaX 40, so the target
			// is page 1; moving left would give page 3.
			deltaX > 0 -> currentItem - 1
			deltaX < 0 -> currentItem + 1
			else -> currentItem
		}
		return if (targetPage in restrictedPages) {
			if (!restrictedNotified) {
				restrictedNotified = true
				val current = currentItem
				restrictedAccessListener?.onRestrictedAccess()
			}
			true
		} else {
			false
		}
	}
}
