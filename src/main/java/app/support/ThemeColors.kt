package app.support

import android.content.Context
import android.util.TypedValue
import androidx.annotation.ColorRes
import common.AppSettings
import gps.speedometer.gpsspeedometer.odometer.R

/**
 * The theme colour the user picked in settings. [colors] are the colours offered, in settings
 * order; the saved choice is the index stored as THEME_COLOR_JSON, or else the resource id stored
 * as THEME_COLOR_ID. Every accessor answers the colour resource of the current choice (buttons,
 * accents, tinted text and icons all use it).
 */
object ThemeColors {
    @JvmField
    val colors: ArrayList<Int> = arrayListOf(
        R.color.theme_one, R.color.theme_two, R.color.theme_three, R.color.theme_four,
        R.color.theme_five, R.color.theme_six, R.color.theme_seven,
    )

    /** Colour resource of the current theme; the first colour while nothing valid is saved. */
    @JvmStatic
    @ColorRes
    fun currentColorRes(): Int {
        val state = AppSettings.settingsState
        val index = state.themeColorIndex
        if (index in colors.indices) return colors[index]
        return if (state.themeColorResId in colors) state.themeColorResId else colors[0]
    }

    @JvmStatic @ColorRes fun accentColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun getAccentColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun accentColor(): Int = currentColorRes()
    @JvmStatic @ColorRes fun getAccentColor(): Int = currentColorRes()
    @JvmStatic @ColorRes fun accent(): Int = currentColorRes()
    @JvmStatic @ColorRes fun themeColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun getThemeColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun getThemeColor(): Int = currentColorRes()
    @JvmStatic @ColorRes fun primaryColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun primaryColor(): Int = currentColorRes()
    @JvmStatic @ColorRes fun textColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun textColor(): Int = currentColorRes()
    @JvmStatic @ColorRes fun tintColorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun colorRes(): Int = currentColorRes()
    @JvmStatic @ColorRes fun backgroundColorRes(): Int = currentColorRes()

    /** The colour value of theme attribute [attr] in [context]'s theme (0 when it has none). */
    @JvmStatic
    fun resolveColor(attr: Int, context: Context): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) context.getColor(value.resourceId) else value.data
    }

    @JvmStatic
    fun resolveColorBase(attr: Int, context: Context): Int = resolveColor(attr, context)
}
