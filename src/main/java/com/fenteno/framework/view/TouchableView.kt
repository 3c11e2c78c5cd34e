/*
 * A frame layout that stops its ancestors from taking over gestures that start inside it, while
 * its children still receive every event.
 */
package com.fenteno.framework.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class TouchableView @JvmOverloads // 提供传统方式创建自定义View时的默认构造函数
constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs, 0) {
    fun setOnTouchListener(listener: TouchListener?) {}

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.action) {
            // Down and move keep parents from intercepting, and up and cancel release that, so a
            // scrolling parent cannot take over a gesture in progress.
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Never intercepts, so children always get the events.
        return false
    }

    interface TouchListener
}
