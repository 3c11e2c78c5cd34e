/*
 * A FrameLayout that reports presses and releases to a SpeedSupportMapFragment.OnMapTouchListener,
 * then dispatches each event as usual.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout


class MapTouchLayout(context: Context, private val callback: SpeedSupportMapFragment.OnMapTouchListener
) : FrameLayout(context) {

    val listener: SpeedSupportMapFragment.OnMapTouchListener
        get() = callback

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Only the first finger going down and the last one lifting match here. Pointer and move
        // actions pass without a callback.
        when (ev.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_UP -> {
                callback.onMapTouch()
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
