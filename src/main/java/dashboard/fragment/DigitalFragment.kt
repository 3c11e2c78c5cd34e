/*
 * Shows speed as a number with a unit label and a mileage counter, as the digital mode of the
 * shared dashboard base class. The base class calls bindViews, updateSpeed, applySettings and
 * trackShow. Speed readings go straight to the speed text with the current unit. Mileage redraws
 * are triggered by a preferences flow tied to the view lifecycle.
 */
package dashboard.fragment

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.Analytics
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.view.MileageView
import gps.speedometer.gpsspeedometer.odometer.view.SpeedTextView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.launch
import logging.Logger
import session.data.LocationSessionData
import app.settings2.AppPreferences
import app.settings2.SettingsState
import app.support.ThemeColors

/**
 * 數字模式 Fragment
 *
 * 職責：
 * - 速度顯示 (SpeedTextView)
 * - 單位文字顯示
 * - 里程表顯示
 */
class DigitalFragment : BaseDashBoardFragment() {

    private var value: SpeedTextView? = null
    private var value_two: android.widget.TextView? = null
    private var value_three: MileageView? = null

    override fun getLayoutId(): Int = R.layout.fragment_digital

    override fun bindViews() {
        super.bindViews()

        // DigitalFragment 專有視圖
        value_two = findView(R.id.unitText) as android.widget.TextView?
        value = findView(R.id.speed2) as SpeedTextView?
        value_three = findView(R.id.mileageView1) as MileageView?

        // 更新里程
        val mileageFlow = AppPreferences.getTotalMillageFlow(AppSettings.moveMode)
        Logger.tag("MileageView").log("mileageFlow: $mileageFlow")
        // Collects only while RESUMED, and conflate with collectLatest skips stale values. The
        // emitted value is unused, because updateDigits is called without it.
        viewLifecycleOwner.lifecycleScope.launch {
            mileageFlow.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED).conflate().collectLatest {
                if (isResumed) {
                    value_three?.updateDigits()
                }
            }
        }
    }

    override fun getModeName(): String = "digital"

    override fun trackShow() {
        Analytics.logOnce("digital_show_first")
        Analytics.logEvent("digital", "digital_show")
    }

    /**
     * Passes the raw currentSpeed with the global speed unit, and no clamping or animation happens
     * in this mode.
     */
    override fun updateSpeed(speed: LocationSessionData, animate: Boolean) {
        val unit = AppSettings.speedUnit
        value?.setSpeed(unit, speed.currentSpeed)
    }

    /**
     * Takes the unit label from the new settings state and colours it with the theme text colour,
     * then refreshes the mileage units.
     */
    override fun applySettings(settingsPreferences: SettingsState) {
        val unit = settingsPreferences.speedUnit.speedUnit
        value_two?.let {
            it.text = unit
            it.setTextColor(ContextCompat.getColor(requireContext(), ThemeColors.textColorRes()))
        }
        value_three?.updateUnits()
    }
}
