// Stand-in for the Moloco ads SDK's rewarded interstitial ad (not served): only the type
// app.callbacks3.BiCallback's SDK kind casts to. Nothing creates one.
package com.moloco.sdk.publisher;

public interface RewardedInterstitialAd {
}
