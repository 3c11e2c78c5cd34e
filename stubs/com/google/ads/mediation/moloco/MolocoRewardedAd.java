// Stand-in for the Moloco mediation adapter's rewarded ad (com.google.ads.mediation.moloco; not
// served): only the create relay app.callbacks3.BiCallback's SDK kind calls. It does nothing.
package com.google.ads.mediation.moloco;

import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.RewardedInterstitialAd;

public final class MolocoRewardedAd {
    public static Object a(MolocoRewardedAd ad, RewardedInterstitialAd created, MolocoAdError.AdCreateError error) {
        return kotlin.Unit.INSTANCE;
    }
}
