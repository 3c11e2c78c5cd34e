package windowmode

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.location2.LocationRepository
import app.overlay.DraggableTouchListener
import app.overlay.OverlayPermission
import app.simulation.formatSpeed
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.windowmode.service.WindowModeService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import logging.Logger

/**
 * The floating speed window of [WindowModeService]: a small view laid over other apps through the
 * WindowManager, showing the live speed in the chosen unit. The user drags it around, and a tap
 * opens the app ([DraggableTouchListener]). Nothing is added while the overlay permission is missing.
 */
class WindowModeHelper(val service: WindowModeService) {

    /** What a tap on the floating view opens the app from. */
    class OverlayClickHandler(val context: Context)

    private val windowManager: WindowManager? =
        service.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var updateJob: Job? = null

    var floatingView: View? = null
        private set
    private var speedText: TextView? = null
    private var unitText: TextView? = null

    val isShowing: Boolean get() = floatingView != null

    /** Adds the floating view if the overlay permission allows it; returns whether it is shown. */
    fun show(): Boolean {
        if (floatingView != null) return true
        val wm = windowManager ?: return false
        if (!OverlayPermission.hasOverlayPermission(service)) {
            Logger.tag("WindowMode").log("no overlay permission, window not shown")
            return false
        }
        val params = createLayoutParams()
        val view = createView()
        view.setOnTouchListener(DraggableTouchListener(params, wm, OverlayClickHandler(service)))
        try {
            wm.addView(view, params)
        } catch (e: Exception) {
            // The permission can be withdrawn between the check and the add.
            Logger.tag("WindowMode").log("addView failed: $e")
            return false
        }
        floatingView = view
        startUpdates()
        return true
    }

    /** Removes the floating view and stops the speed updates. */
    fun hide() {
        updateJob?.cancel()
        updateJob = null
        val view = floatingView ?: return
        floatingView = null
        try {
            windowManager?.removeView(view)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** Shows the current speed of the open trip (0 when none is open) in the current unit. */
    fun updateSpeed() {
        val unit = AppSettings.unit
        val speed = LocationRepository.session?.currentSpeed ?: 0f
        speedText?.text = formatSpeed(unit, speed)
        unitText?.text = unit.speedUnit
    }

    private fun startUpdates() {
        updateJob?.cancel()
        updateJob = scope.launch {
            while (isActive) {
                updateSpeed()
                delay(UPDATE_INTERVAL_MS)
            }
        }
    }

    private fun createLayoutParams(): WindowManager.LayoutParams {
        val type = if (Build.VERSION.SDK_INT >= 26) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        return WindowManager.LayoutParams(
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            type,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            PixelFormat.TRANSLUCENT
        ).apply {
            gravity = Gravity.TOP or Gravity.START
            x = dp(16)
            y = dp(120)
        }
    }

    private fun createView(): View {
        val textColor = ContextCompat.getColor(service, R.color.floating_text)
        val speed = TextView(service).apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
            gravity = Gravity.CENTER
        }
        val unit = TextView(service).apply {
            setTextColor(textColor)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            gravity = Gravity.CENTER
        }
        speedText = speed
        unitText = unit
        updateSpeed()
        return LinearLayout(service).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.bg_floating_window)
            setPadding(dp(12), dp(8), dp(12), dp(8))
            addView(speed)
            addView(unit)
        }
    }

    private fun dp(value: Int): Int = (value * service.resources.displayMetrics.density).toInt()

    companion object {
        const val UPDATE_INTERVAL_MS = 1000L
    }
}
