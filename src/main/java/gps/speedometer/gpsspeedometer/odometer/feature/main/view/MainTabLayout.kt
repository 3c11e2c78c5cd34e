package gps.speedometer.gpsspeedometer.odometer.feature.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.tabs.TabLayout

class MainTabLayout(
    context: Context,
    attrs: AttributeSet?
) : TabLayout(context, attrs) {

    interface OnDisabledTabClickListener {
        fun onDisabledTabClick()
    }

    private var disabledTabClickListener: OnDisabledTabClickListener? = null
    var restrictedPages: Set<Int> = emptySet()

    fun setOnDisabledTabClickListener(listener: OnDisabledTabClickListener?) {
        disabledTabClickListener = listener
    }

    inner class DisabledTabTouchListener(position: Int) : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            if (event?.action == MotionEvent.ACTION_UP) {
                disabledTabClickListener?.onDisabledTabClick()
            }
            return true
        }
    }

    inner class PassThroughTouchListener : OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return false
        }
    }

    companion object {
        const val NO_TAB = 0
    }
}
