/*
 * Shows the stored total mileage for the current move mode, in the user's chosen distance unit, as
 * odometer digits plus unit labels. Construction inflates a layout chosen by locale, collects four
 * required children into MileageBinding, and reads a single-line flag from the XML attributes.
 * updateDigits and updateUnits each reread the total and floor it to whole units.
 * onAttachedToWindow arranges the value label for the single-line or two-line layout.
 */
package gps.speedometer.gpsspeedometer.odometer.view

import flags.FeatureFlags
import logging.Logger
import app.ui.StyleableIds
import app.simulation.DistanceFormatter
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import app.locale.Languages
import app.binding.MileageBinding
import app.settings2.AppPreferences
import app.support.ThemeColors
import gps.speedometer.gpsspeedometer.odometer.R
import common.AppSettings
import kotlin.math.floor

class MileageView(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet) {

    private val binding: MileageBinding
    private val singleLine: Boolean

    init {
        if(FeatureFlags.isEnabled("locale",Languages.currentLocale)) {
            LayoutInflater.from(context).inflate(R.layout.view_total_distance_bn,this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.view_total_distance,this)
        }
        // Each required child is looked up below this view. A missing one throws a
        // NullPointerException that names the id's resource.
        binding = MileageBinding(
            this,
            findNestedChild(
                R.id.digits,
                this
            ) as MileageDigitalView? ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(
                    R.id.digits
                )),
            findNestedChild(
                R.id.value_label,
                this
            ) as TextView? ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(
                    R.id.value_label
                )),
            findNestedChild(
                R.id.unit_label,
                this
            ) as NoPaddingTextView? ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(
                    R.id.unit_label
                )),
            findNestedChild(
                R.id.second_unit_label,
                this
            ) as NoPaddingTextView? ?: throw NullPointerException("Missing required view with ID: " + getResources().getResourceName(
                    R.id.second_unit_label
                ))
        )
        // Index 0 of StyleableIds.rangeIds is read as a boolean that defaults to false. The
        // TypedArray must be recycled after reading.
        val attributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.rangeIds)
        singleLine = attributes.getBoolean(0,false)
        attributes.recycle()
    }

    /** A child (not this view) with the id, as the generated view bindings look views up. */
    private fun findNestedChild(id: Int, root: ConstraintLayout): View? {
        // Checks the direct children in order and returns the first match from any of their
        // subtrees. It returns null if none has the id.
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }

    /**
     * Colors unitLabel with the accent only when the floored value is above 0. For example, 0.7
     * units floors to 0 and stays white. Both unit labels get the unit name.
     */
    fun updateUnits() {
        val meters = AppPreferences.instance.getTotalMillage(AppSettings.moveMode)
        // A total of 0 or less skips conversion and gives 0.
        val intValue =
            if (meters > 0) floor(
                DistanceFormatter.convertDistance(
                    AppSettings.unitSetting,
                    meters
                ).toDouble()
            ).toInt() else 0
        binding.let {
            it.unitLabel.setText(AppSettings.unitSetting.distanceUnit)
            it.secondUnitLabel.setText(AppSettings.unitSetting.distanceUnit)
            it.unitLabel.setTextColor(
                ResourcesCompat.getColor(
                    resources,
                    if(intValue > 0) ThemeColors.accentColorRes() else android.R.color.white,
                    null
                )
            )
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Logger.forTag("MileageView").info("onAttachedToWindow: " + singleLine)
        binding.let { m ->
            if(singleLine) {
                m.valueLabel.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                m.secondUnitLabel.visibility = View.GONE
                m.valueLabel.updateLayoutParams<LayoutParams> {
                    topToBottom = -1
                }
            } else {
                // In two-line mode the value label is centered below the digits, and the second
                // unit label is INVISIBLE, so it still takes up space.
                m.valueLabel.gravity = Gravity.CENTER
                m.secondUnitLabel.visibility = View.INVISIBLE
                m.valueLabel.updateLayoutParams<LayoutParams> {
                    topToBottom = m.digits.id
                }
            }
        }
    }

    fun updateDigits() {
        val meters = AppPreferences.instance.getTotalMillage(AppSettings.moveMode)
        val intValue =
            if (meters > 0) floor(
                DistanceFormatter.convertDistance(
                    AppSettings.unitSetting,
                    meters
                ).toDouble()
            ).toInt() else 0
        // The value is capped at 999999 to fit the digit view's six slots. For example, 1,234,567
        // shows as 999999 with digitCount 6, and 0 gives digitCount 0, which draws all gray zeros.
        // invalidate causes a redraw with the new value.
        binding.digits.let{
            it.value = Math.min(999999, intValue)
            it.digitCount = if (it.value > 0) it.value.toString().length else 0
            it.invalidate()
        }
    }
}
