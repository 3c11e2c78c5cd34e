/*
 * Marks the guide paywall as shown, opens the retention page for users who are not entitled, and
 * always closes this page.
 */
package gps.speedometer.gpsspeedometer.odometer.activity.iap

import prefs.AppPrefs
import utils.EntitlementChecker

class PurchaseCheckCoroutine(private val activity: Iap128SubActivity) {
    // Offers the retention page unless the user is entitled, then closes the page in any case
    suspend operator fun invoke() {
        // Set before the check, so it stays set even if the entitlement check throws.
        AppPrefs.guideIapShown = true
        try {
            val entitled = EntitlementChecker.isEntitled()
            if (!entitled) {
                Iap128RetainActivity.start(activity)
            }
        } finally {
            // Runs in finally, so the page also closes when the check fails or is cancelled.
            activity.finish()
        }
    }
}
