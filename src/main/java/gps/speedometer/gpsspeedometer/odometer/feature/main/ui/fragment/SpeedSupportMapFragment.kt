/*
 * Extends the Google Maps SupportMapFragment with a transparent, full-size overlay that reports
 * each touch press and release to an optional listener. onCreateView adds the overlay as the map
 * view's last child, so it is offered events first. It then hands each event on, and the map keeps
 * its gestures.
 */
package gps.speedometer.gpsspeedometer.odometer.feature.main.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.google.android.gms.maps.SupportMapFragment

import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.activity.HistoryDetailsActivity.MapTouchController

class SpeedSupportMapFragment : SupportMapFragment() {

    /**
     * Read on every touch, so it may be set or cleared after the view exists. While it is null,
     * touches are not reported.
     */
    var touchListener: MapTouchController? = null

    interface OnMapTouchListener {
        fun onMapTouch()
    }

    inner class TouchInterceptLayout(activity: FragmentActivity) : FrameLayout(activity) {
        override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
            when (ev.action) {
                MotionEvent.ACTION_DOWN,
                MotionEvent.ACTION_UP -> {
                    touchListener?.onMapTouch()
                }
            }
            // The overlay has no children and is not made clickable, so it does not consume the
            // event, and the map view beneath still handles it.
            return super.dispatchTouchEvent(ev)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val mapView = super.onCreateView(inflater, container, savedInstanceState)
        val context = activity

        // Without an attached activity, the map view is returned with no overlay.
        if (context != null) {
            // Create a FrameLayout that intercepts touches
            val touchInterceptLayout = TouchInterceptLayout(context)
            touchInterceptLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_transparent))

            // Overlay the touch layout on top of the map view
            (mapView as ViewGroup).addView(
                touchInterceptLayout,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        return mapView
    }
}
