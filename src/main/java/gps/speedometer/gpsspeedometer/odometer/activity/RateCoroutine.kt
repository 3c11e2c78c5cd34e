/*
 * Chooses between two prompts on the settings screen based on notification permission. With
 * permission granted, the alert helper's requestIfNeeded runs. Without it, the data helper shows a
 * two-button dialog with a null message and a null saveLater, but only when the locale check below
 * passes. If the needed helper is null, the function does nothing.
 */
package gps.speedometer.gpsspeedometer.odometer.activity

import app.locale.Languages
import app.locale.LocaleUtils
import app.ratehelper.PermissionChecker

suspend fun rateCoroutine(activity: SettingsActivity) {

            if (PermissionChecker.isNotificationPermissionGranted()) {
                val alertHelper = activity.alertHelper

                if (alertHelper != null) {
                    alertHelper.requestIfNeeded(activity)
                }
            } else {
                val dataHelper = activity.dataHelper
                if (dataHelper != null) {
                    val baseActivity = activity.getActivity()
                    // The dialog is not shown when the looked-up value equals the fallback value
                    if (LocaleUtils.lookup(Languages.selected) != Languages.fallback.value) {
                        dataHelper.apply {
                            showTwoButtons(
                                baseActivity = baseActivity,
                                message = null,
                                saveLater = null
                            )
                        }
                    }
                }
            }

}
