/*
 * Handles a two-argument callback by kind: kind 0 stores the chosen product item on the
 * subscription screen's view model and redraws its UI, returning Unit. Any other kind passes the
 * rewarded ad and its creation error, either of which may be null, to MolocoRewardedAd.a and
 * returns that result.
 */
package app.callbacks3

import com.google.ads.mediation.moloco.MolocoRewardedAd
import com.moloco.sdk.publisher.MolocoAdError
import com.moloco.sdk.publisher.RewardedInterstitialAd
import gps.speedometer.gpsspeedometer.odometer.activity.iap.IapTest119Activity
import iap2.IapProductItem

class BiCallback(val target: Any, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val item = (first as IapProductItem)
                val activity = target as IapTest119Activity
                activity.viewModel.selectedItem = item
                activity.updateSubscriptionUi()
            }
            else -> {
                val ad = (first as RewardedInterstitialAd?)
                val error = (second as MolocoAdError.AdCreateError?)
                return MolocoRewardedAd.a((target as MolocoRewardedAd), ad, error)
            }
        }
        return Unit
    }
}
