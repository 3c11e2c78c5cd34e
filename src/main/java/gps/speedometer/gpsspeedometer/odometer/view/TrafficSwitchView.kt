/*
 * A row of four mode buttons (cycling, motorcycle, driving, walking) that highlights the stored
 * move mode and reports taps to a listener. The constructor inflates one of two layouts, looks up
 * the buttons and icons by id, paints the current mode from AppSettings and wires each button to
 * selectMode. selectMode logs analytics, checks the mode and the location state, and then hands
 * the choice to the listener. It never stores the mode or repaints. Repainting happens only
 * through updateModeIcons, and with no listener registered a tap ends after the checks.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.location2.LocationRepository
import app.support.ThemeColors
import app.ui.StyleableIds
import app.ui.handlers.BaseActivity
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import app.analytics.Analytics
import common.AppSettings
import common.MessageDisplay

class TrafficSwitchView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    companion object {
        /**
         * Attribute value that selects traffic_switch_layout. It is also the fallback when the
         * attribute is absent.
         */
        const val DEFAULT_INDEX = 0
    }

    /**
     * Receives the mode the user picked, but only when it differs from the stored mode and
     * selectMode's session check lets it through.
     */
    interface OnTrafficSwitchListener {
        fun onModeSelected(mme: MoveModeEnum)
    }

    /**
     * Nullable because findViewById returns null when the inflated layout lacks the id. Every use
     * goes through a safe call, so a layout missing a button just leaves it unwired and unpainted.
     */
    private val cyclingButton: View?
    private val motorcycleButton: View?
    private val drivingButton: View?
    private val walkingButton: View?
    private val cyclingIcon: ImageView?
    private val motorcycleIcon: ImageView?
    private val drivingIcon: ImageView?
    private val walkingIcon: ImageView?

    private var listener: OnTrafficSwitchListener? = null

    init {
        val a: TypedArray = context.obtainStyledAttributes(attributeSet, StyleableIds.themeIds)
        // Reads the first entry of StyleableIds.themeIds. A value of 0, or no value, gives the
        // first layout; any other value gives the second, so both layouts need the same view ids.
        val index = a.getInt(0, DEFAULT_INDEX)
        a.recycle()

        if (index == DEFAULT_INDEX) {
            LayoutInflater.from(context)
                .inflate(R.layout.traffic_switch_layout, this)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.traffic_switch_layout_2, this)
        }

        cyclingButton = findViewById(R.id.cyclingButton)
        motorcycleButton = findViewById(R.id.motorcycleButton)
        drivingButton = findViewById(R.id.drivingButton)
        walkingButton = findViewById(R.id.walkingButton)

        cyclingIcon = findViewById(R.id.cyclingIcon)
        motorcycleIcon = findViewById(R.id.motorcycleIcon)
        drivingIcon = findViewById(R.id.drivingIcon)
        walkingIcon = findViewById(R.id.walkingIcon)

        this.background = ContextCompat.getDrawable(context, R.drawable.traffic_switch_bg)

        // Skipped in the layout editor preview, so the preview does not read AppSettings and the
        // icons keep the layout's own look.
        if (!isInEditMode) {
            updateModeIcons(AppSettings.instance.moveMode)
        }

        // Clicks only call selectMode; the dashboard's settings collector repaints the icons once
        // the picked mode is stored.
        cyclingButton?.setOnClickListener { selectMode(MoveModeEnum.Cycling) }
        motorcycleButton?.setOnClickListener { selectMode(MoveModeEnum.Motorcycle) }
        drivingButton?.setOnClickListener { selectMode(MoveModeEnum.Driving) }
        walkingButton?.setOnClickListener { selectMode(MoveModeEnum.Walking) }
    }

    /**
     * Builds a fresh outline for a selected button, or returns null, which clears the button's
     * background. The stroke width is the sum of two dimensions: for example, 9 px + 3 px gives a
     * 12 px stroke, tinted with the theme's primary color.
     */
    private fun createBackground(isSelected: Boolean): GradientDrawable? {
        return if (isSelected) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                setStroke(
                    resources.getDimensionPixelSize(R.dimen.layout_space_3dp) +
                            resources.getDimensionPixelSize(R.dimen.layout_space_1dp),
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            context,
                            ThemeColors.primaryColor()
                        )
                    )
                )
                cornerRadius = resources.getDimension(R.dimen.layout_space_20dp)
            }
            drawable
        } else {
            null
        }
    }

    /**
     * Called by each button's click listener. The four analytics events are logged before any
     * check, so they record every tap, even a tap on the already active mode or a refused change.
     */
    fun selectMode(mme: MoveModeEnum) {
        Analytics.logEvent("speed_test_mode_click_first")
        Analytics.logEvent("speed_test_mode_click_first_${mme.getName()}")
        Analytics.logGroupEvent("gauge", "speed_test_mode_click")
        Analytics.logGroupEvent("gauge", "${mme.getName()}_mode_click")

        // Tapping the current mode does nothing beyond the logging.
        if (AppSettings.instance.moveMode == mme) {
            return
        }

        // Mode changes are refused in states 1-3 while a session is active
        val state = LocationRepository.status.value
        // Only a non-null currentSession blocks the change; in these states with no session, the
        // listener is still called. The message needs the view's context to be a BaseActivity,
        // because it is cast directly.
        if (state == 1 || state == 2 || state == 3) {
            if (LocationRepository.currentSession != null) {
                MessageDisplay.showMessage(
                    context as BaseActivity,
                    R.string.label_se01_gps_can_not_change_mode_when_test
                )
                return
            }
        }
        // With no listener set, the tap ends here without effect. Nothing in this class stores the
        // mode, so that follows only from what the listener does.
        listener?.onModeSelected(mme)
    }

    /**
     * Repaints all four buttons so that at most one is highlighted. The matching button gets the
     * outlined background and a primary-tinted icon; the others get no background and white icons.
     * A null mode leaves all four unhighlighted. Identity comparison works because enum entries
     * are singletons.
     */
    fun updateModeIcons(mme: MoveModeEnum?) {
        cyclingButton?.background = createBackground(mme === MoveModeEnum.Cycling)
        motorcycleButton?.background = createBackground(mme === MoveModeEnum.Motorcycle)
        drivingButton?.background = createBackground(mme === MoveModeEnum.Driving)
        walkingButton?.background = createBackground(mme === MoveModeEnum.Walking)
        cyclingIcon?.imageTintList = ContextCompat.getColorStateList(
            context,
            if (mme === MoveModeEnum.Cycling) {
                ThemeColors.primaryColor()
            } else {
                R.color.white
            }
        )
        motorcycleIcon?.imageTintList = ContextCompat.getColorStateList(
            context,
            if (mme === MoveModeEnum.Motorcycle) {
                ThemeColors.primaryColor()
            } else {
                R.color.white
            }
        )
        drivingIcon?.imageTintList = ContextCompat.getColorStateList(
            context,
            if (mme === MoveModeEnum.Driving) {
                ThemeColors.primaryColor()
            } else {
                R.color.white
            }
        )
        walkingIcon?.imageTintList = ContextCompat.getColorStateList(
            context,
            if (mme === MoveModeEnum.Walking) {
                ThemeColors.primaryColor()
            } else {
                R.color.white
            }
        )
    }

    /**
     * Replaces any previous listener, since only one is held.
     */
    fun setOnTrafficSwitchListener(onTrafficSwitchListener: OnTrafficSwitchListener) {
        this.listener = onTrafficSwitchListener
    }
}
