/*
 * Shows speed on a pointer gauge, as numeric text and on a mileage counter, as the gauge mode of
 * the shared dashboard base class. The base class calls bindViews, updateSpeed, applySettings and
 * trackShow. Each speed reading is converted from m/s, clamped to the gauge range and animated
 * onto the pointer. applySettings recolours the gauge, updates the unit labels and re-reads the
 * gauge maximum. Mileage redraws follow a preferences flow tied to the view lifecycle.
 */
package dashboard.fragment

import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.dashboard.DroPointerSpeedometer
import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import gps.speedometer.gpsspeedometer.odometer.view.MileageView
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import logging.Logger
import helper.AppFlags
import gauge.SpeedUpdateListener
import session.data.LocationSessionData
import app.settings2.AppPreferences
import app.settings2.SettingsState
import app.support.ThemeColors

/**
 * 表盘模式 Fragment
 *
 * 職責：
 * - 顯示圓形速度表 (DroPointerSpeedometer)
 * - 指針角度動畫
 * - 里程表顯示
 */
class DashBoardFragment : BaseDashBoardFragment() {

    private var gaugeView: DroPointerSpeedometer? = null
    private var value: SpeedTextView? = null
    private var value_two: android.widget.TextView? = null
    private var value_three: MileageView? = null

    override fun getLayoutId(): Int = R.layout.fragment_dashboard


    /**
     * Binds this layout's views after the shared ones, then sets the gauge maximum so that the
     * first speed reading is clamped against it.
     */
    override fun bindViews() {
        super.bindViews()

        // DashBoard 專有視圖
        gaugeView = findView(R.id.gaugeView) as DroPointerSpeedometer?
        value = findView(R.id.speed) as SpeedTextView?
        value_two = findView(R.id.unitText) as android.widget.TextView?
        value_three = findView(R.id.mileageView1) as MileageView?

        updateMaxSpeed()

        // 更新里程
        val mileageFlow = AppPreferences.getTotalMillageFlow(AppSettings.moveMode)
        Logger.tag("MileageView").log("mileageFlow: $mileageFlow")
        // Collects only while RESUMED, and conflate with collectLatest skips stale values. The
        // emitted value itself is unused, because updateDigits takes none.
        viewLifecycleOwner.lifecycleScope.launch {
            mileageFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).conflate().collectLatest {
                if (isResumed) {
                    value_three?.updateDigits()
                }
            }
        }
    }

    override fun getModeName(): String = "gauge"

    /**
     * The per-mode event name embeds the move mode's getName() value.
     */
    override fun trackShow() {
        Analytics.logOnce("gauge_show_first")
        Analytics.logEvent("gauge", "gauge_show")
        Analytics.logEvent("gauge", "gauge_${AppSettings.moveMode.getName()}_show")
        Analytics.markLogged("gauge_show_first")

        if (AppFlags.gaugeVisible) {
            Analytics.logOnce("gauge_visible_first")
            Analytics.logEvent("gauge", "gauge_visible")
        }
    }

    /**
     * currentSpeed is read as m/s, so 10 m/s gives 36 km/h, 36 × 0.62 = 22.32 mph or 36 / 1.852 ≈
     * 19.44 knots.
     */
    override fun updateSpeed(speed: LocationSessionData, animate: Boolean) {
        val unit = AppSettings.speedUnit

        // 更新表盤
        gaugeView?.let { gauge ->
            // m/s 換算為目前單位
            var target = when (unit) {
                SpeedAndDistanceUnitEnum.KNOT -> speed.currentSpeed * 3.6f / 1.852f
                SpeedAndDistanceUnitEnum.KMH -> speed.currentSpeed * 3.6f
                SpeedAndDistanceUnitEnum.MPH -> speed.currentSpeed * 3.6f * 0.62f
            }
            // 限制在表盤範圍內
            if (target > gauge.maxSpeed) {
                // With maxSpeed 200, a computed 230 becomes 200, and later readings above 200 then
                // equal targetSpeed and start no new animation.
                target = gauge.maxSpeed
            } else if (target < gauge.minSpeed) {
                target = gauge.minSpeed
            }
            // 指針動畫移至新速度
            if (target != gauge.targetSpeed) {
                // A new target cancels the running animation and starts a 2-second decelerating
                // one from the currently shown value, so the pointer moves on from where it is.
                // The animator is kept in speedAnimator.
                gauge.targetSpeed = target
                gauge.cancelSpeedAnimation()
                val animator = ValueAnimator.ofFloat(gauge.shownSpeed, target)
                animator.interpolator = DecelerateInterpolator()
                animator.duration = 2000L
                animator.addUpdateListener(SpeedUpdateListener(gauge, 0))
                animator.addListener(gauge.animatorEndListener)
                gauge.speedAnimator = animator
                animator.start()
            }
        }

        // 更新數字
        value?.setSpeed(unit, speed.currentSpeed)
    }

    /**
     * colorChanged is raised only when the theme text colour differs from the current dial colour.
     * invalidate then redraws the gauge with the new unit and colours.
     */
    override fun applySettings(settingsPreferences: SettingsState) {
        val unit = settingsPreferences.speedUnit.speedUnit
        gaugeView?.let {
            it.unit = unit
            val color = ContextCompat.getColor(it.context, ThemeColors.textColorRes())
            if (it.dialColor != color) {
                it.colorChanged = true
            }
            it.dialColor =
                color
            it.pointerColor = color
            it.indicatorColor = color
            it.invalidate()
        }
        value_two?.let {
            it.text = unit
            it.setTextColor(ContextCompat.getColor(requireContext(), ThemeColors.textColorRes()))
        }
        value_three?.updateUnits()
        updateMaxSpeed()
    }

    /**
     * Chooses the configured maximum for the current move mode and writes it only when it differs
     * from the gauge's. With no gauge bound, nothing is written.
     */
    private fun updateMaxSpeed() {
        val maxSpeed = when (AppSettings.moveMode) {
            MoveModeEnum.Cycling -> AppSettings.cyclingMaxSpeed
            MoveModeEnum.Motorcycle -> AppSettings.motorcycleMaxSpeed
            MoveModeEnum.Walking -> AppSettings.walkingMaxSpeed
            MoveModeEnum.Driving -> AppSettings.drivingMaxSpeed
        }
        val maxSp  = gaugeView?.maxSpeed
        if (maxSp != null && maxSp == maxSpeed.toFloat()) {
            Logger.tag("DashBoard").log("initDashboardMaxSpeed: maxSpeed is same $maxSpeed")
            return
        }
        gaugeView?.maxSpeed = maxSpeed.toFloat()
    }

}
