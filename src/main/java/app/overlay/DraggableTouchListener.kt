/*
 * Lets a view added through the window manager be dragged by touch, and treats a quick, nearly
 * still press as a tap that opens EmptyActivity. Each move shifts layoutParams by how far the raw
 * screen coordinates changed since the previous event, then pushes the new position to
 * windowManager. The down position and time are kept to tell a tap from a drag.
 */
package app.overlay

import android.app.Activity
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import gps.speedometer.gpsspeedometer.odometer.activity.EmptyActivity
import windowmode.WindowModeHelper

class DraggableTouchListener(
    val layoutParams: WindowManager.LayoutParams,
    val windowManager: WindowManager?,
    val listener: WindowModeHelper.OverlayClickHandler
) : View.OnTouchListener {

    var lastRawX: Int = 0
    var lastRawY: Int = 0
    var downTime: Long = 0L
    var downRawX: Float = 0f
    var downRawY: Float = 0f
    var upRawX: Float = 0f
    var upRawY: Float = 0f

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (motionEvent.action) {
            MotionEvent.ACTION_DOWN -> {
                lastRawX = motionEvent.rawX.toInt()
                lastRawY = motionEvent.rawY.toInt()
                downRawX = motionEvent.rawX
                downRawY = motionEvent.rawY
                downTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_MOVE -> {
                val rawX = motionEvent.rawX.toInt()
                val rawY = motionEvent.rawY.toInt()
                // Deltas are measured from the last event, not from the down point: going from
                // (100, 200) to (112, 195) moves the window by 12 and -5.
                val dx = rawX - lastRawX
                val dy = rawY - lastRawY
                lastRawX = rawX
                lastRawY = rawY
                layoutParams.x += dx
                layoutParams.y += dy
                windowManager?.updateViewLayout(view, layoutParams)
            }
            MotionEvent.ACTION_UP -> {
                upRawX = motionEvent.rawX
                upRawY = motionEvent.rawY
                // A short press without movement counts as a tap
                if (System.currentTimeMillis() - downTime < 300 && Math.abs(downRawX - upRawX) < 10.0 && Math.abs(downRawY - upRawY) < 10.0) {
                    val context = listener.context
                    val intent = Intent(context, EmptyActivity::class.java)
                    // When the context is not an Activity, the intent gets an extra flag before
                    // startActivity is called.
                    if (context !is Activity) {
                        intent.flags = 268435456
                    }
                    context.startActivity(intent)
                }
            }
        }
        // Returns false for every action, so the event is reported as not consumed.
        return false
    }
}
