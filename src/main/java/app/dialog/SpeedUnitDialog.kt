/*
 * Bottom-anchored dialog for choosing km/h, mph or knots. Tapping an option only changes
 * selectedUnit and its highlight; the done button reports that unit to the listener, logs an
 * analytics event and closes the dialog. The title is built once in the initializer, with the
 * lowercased speed word shown bold and dark grey inside the localized sentence. A feature flag
 * keyed on the current locale picks one of two layouts, and both are read with the same view ids.
 */
package app.dialog

import app.analytics.Analytics
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import flags.FeatureFlags
import app.res.FontLoader
import gps.speedometer.gpsspeedometer.odometer.R
import gps.speedometer.gpsspeedometer.odometer.enums.SpeedAndDistanceUnitEnum
import click.LazyClickListener
import app.locale.Languages
import com.blankj.utilcode.util.SpanUtils
import app.support.ThemeColors
import app.dialog2.BaseDialog

class SpeedUnitDialog(context: Context) : BaseDialog(context, BaseDialog.DialogConfig(gravity = android.view.Gravity.BOTTOM, animationStyleRes = R.style.BottomSheetAnimation)), LazyClickListener {

    val titleView: TextView?
    val kmhOption: TextView?
    val mphOption: TextView?
    val knotOption: TextView?
    val doneButton: TextView?

    var listener: UnitSelectionListener? = null

    /**
     * Defaults to KMH, but option highlights only change through selectUnit, so callers need to
     * call selectUnit before showing to mark the current unit.
     */
    var selectedUnit: SpeedAndDistanceUnitEnum = SpeedAndDistanceUnitEnum.KMH

    init {
        window?.apply {
            setGravity(android.view.Gravity.BOTTOM)
            setWindowAnimations(R.style.BottomSheetAnimation)
        }
        
        if (FeatureFlags.isEnabled("locale", Languages.currentLocale)) {
            setContentView(R.layout.speed_unit_dialog_fil)
        } else {
            setContentView(R.layout.speed_unit_dialog)
        }

        titleView = findViewById(R.id.tv_title)
        kmhOption = findViewById(R.id.tv_kmh_option)
        mphOption = findViewById(R.id.tv_mph_option)
        knotOption = findViewById(R.id.tv_knot_option)
        doneButton = findViewById(R.id.btn_confirm)
        val subtitleView: TextView? = findViewById(R.id.tv_subtitle)
        
        kmhOption?.setOnClickListener(this)
        mphOption?.setOnClickListener(this)
        knotOption?.setOnClickListener(this)
        doneButton?.setOnClickListener(this)

        val lp = window?.attributes
        lp?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = lp
        
        // The subtitle template receives the options string as its single format argument.
        subtitleView?.text = context.resources.getString(R.string.txt_dialog_speed_unit_desc, context.resources.getString(R.string.txt_speed_unit_options))
        
        val speed = context.resources.getString(R.string.txt_speed).lowercase()
        val text = context.resources.getString(R.string.txt_dialog_speed_unit_title, speed)
        try {
            val typeface = FontLoader.getFont(R.font.inter_bold, context) ?: Typeface.DEFAULT_BOLD
            // The search is case-sensitive for the lowercased word. For the text "Choose your
            // speed unit" and speed "speed", iPos is 12, so the pieces are "Choose your ", bold
            // "speed", then " unit". If the word is not found, iPos is -1, subSequence throws, and
            // the catch sets the plain text.
            val iPos = text.indexOf(speed, ignoreCase = false)
            SpanUtils.with(titleView).apply {
                append(text.subSequence(0, iPos))
                append(speed)
                // The typeface and the colour apply to the most recently appended piece, which is
                // the speed word.
                setTypeface(typeface)
                setForegroundColor(ContextCompat.getColor(context, R.color.dark_grey))
                append(text.subSequence(iPos + speed.length, text.length))
            }.create()
        }
        catch (tt: Exception) {
            titleView?.text = text
        }

        setOnDismissListener(DialogDismissListener(this))
    }

    fun selectUnit(unit: SpeedAndDistanceUnitEnum) {
        selectedUnit = unit
        updateUI()
    }

    /**
     * Sets the selected state of exactly one option view to match selectedUnit and clears the
     * other two.
     */
    private fun updateUI() {
        when(selectedUnit) {
            SpeedAndDistanceUnitEnum.KMH -> {
                kmhOption?.isSelected = true
                mphOption?.isSelected = false
                knotOption?.isSelected = false
            }
            SpeedAndDistanceUnitEnum.MPH -> {
                kmhOption?.isSelected = false
                mphOption?.isSelected = true
                knotOption?.isSelected = false
            }
            SpeedAndDistanceUnitEnum.KNOT -> {
                kmhOption?.isSelected = false
                mphOption?.isSelected = false
                knotOption?.isSelected = true
            }
        }
    }

    override fun onLazyClick(v: View) {
        when(v) {
            kmhOption -> {
                selectUnit(SpeedAndDistanceUnitEnum.KMH)
            }
            mphOption -> {
                selectUnit(SpeedAndDistanceUnitEnum.MPH)
            }
            knotOption -> {
                selectUnit(SpeedAndDistanceUnitEnum.KNOT)
            }
            // Only the done button notifies the listener; option taps change nothing outside the
            // dialog until confirmation.
            doneButton -> {
                listener?.onUnitConfirmed(selectedUnit)
                Analytics.logEvent("unit", "unit_done")
                dismiss()
            }
        }
    }

    /**
     * The done button is retinted with the current accent colour on every show, and the show event
     * is logged after the window is shown.
     */
    override fun show() {
        doneButton?.background?.setTint(ContextCompat.getColor(context, ThemeColors.accentColorRes()))
        super.show()
        Analytics.logEvent("unit", "unit_show")
    }

    interface UnitSelectionListener {
        fun onUnitChanged(unit: SpeedAndDistanceUnitEnum)
        fun onUnitConfirmed(unit: SpeedAndDistanceUnitEnum)
    }
}
