/*
 * Runnable that loads an ad through the Google Mobile Ads internals when run: kind 0 loads a
 * rewarded ad for an Ad Manager request, and any other kind loads an interstitial ad. Each path
 * builds the ad for the context and unit id, then hands it the request's data field and the
 * callback. An IllegalStateException raised there is passed to zzbzd under a tag naming the failed
 * call, and is not rethrown.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.ads.zzbrq;
import com.google.android.gms.internal.ads.zzbzd;
import com.google.android.gms.internal.ads.zzcbw;

public final class AdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final AdLoadCallback callback;
    /**
     * kind picks the ad type, so callback and request must be of the matching subclasses, or run
     * throws ClassCastException.
     */
    public final int kind;


    public AdLoadTask (Context context, String adUnitId, AdRequest request, AdLoadCallback callback, int kind)
    {
        this.kind = kind;
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run () {
        switch (kind) {
            case 0: {
                final RewardedAdLoadCallback rewardedCallback = (RewardedAdLoadCallback) callback;
                // Kind 0 requires an AdManagerAdRequest, so a plain AdRequest fails this cast.
                final AdRequest adManagerRequest = (AdManagerAdRequest) request;
                final Context loadContext = context;
                final String unitId = adUnitId;
                zzcbw rewardedAd;
                try {
                    rewardedAd = new zzcbw(loadContext, unitId);
                    rewardedAd.zza(adManagerRequest.a, rewardedCallback);
                } catch (IllegalStateException ise) {
                    zzbzd.zza(loadContext).zzh(ise, "RewardedAd.loadAdManager");
                }
                // Only IllegalStateException is caught. Any other exception propagates out of run.
                return;
            }
            default: {
                final InterstitialAdLoadCallback interstitialCallback = (InterstitialAdLoadCallback) callback;
                final AdRequest adRequest = request;
                final Context loadContext = context;
                final String unitId = adUnitId;
                zzbrq interstitialAd;
                try {
                    interstitialAd = new zzbrq(loadContext, unitId);
                    interstitialAd.zza(adRequest.a, interstitialCallback);
                } catch (IllegalStateException ise) {
                    zzbzd.zza(loadContext).zzh(ise, "InterstitialAd.load");
                }
                return;
            }
        }
    }
}
