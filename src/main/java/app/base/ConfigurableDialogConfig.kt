/*
 * Holds a confirm dialog's texts and color resource ids. A null or empty button text hides that
 * button, and the colors default to theme resources.
 */
package app.base

import gps.speedometer.gpsspeedometer.odometer.R

data class ConfigurableDialogConfig(
    val title: String? = null,
    val content: String? = null,
    val leftText: String? = null,
    val leftTextColor: Int = R.color.clr_theme_w,
    val leftBackgroundColor: Int = R.color.clr_dm_gray_700,
    val rightText: String? = null,
    val rightTextColor: Int = R.color.clr_theme_w,
    val rightBackgroundColor: Int = R.color.clr_dm_gray_700,
)
