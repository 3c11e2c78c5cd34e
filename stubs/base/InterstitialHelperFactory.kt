// Stand-in part of the interstitial ad SDK wrapper (outside ad service): makes the screen's InterstitialHelper.
package base

import android.app.Activity
import helpers.InterstitialHelper

class InterstitialHelperFactory(private val activity: Activity, private val kind: Int) : () -> InterstitialHelper {
    override fun invoke(): InterstitialHelper = InterstitialHelper()
}
