/*
 * Runnable that, when run, creates a rewarded ad for the context and ad unit id and starts loading
 * it with the request's data, with the result delivered to callback.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.internal.ads.zzbzd;
import com.google.android.gms.internal.ads.zzcbw;

/** Runnable that loads a RewardedAd. */
public final class RewardedAdLoadTask implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final AdRequest request;
    public final RewardedAdLoadCallback callback;

    public RewardedAdLoadTask(
            Context context,
            String adUnitId,
            AdRequest request,
            RewardedAdLoadCallback callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        zzcbw rewardedAd;
        try {
            rewardedAd = new zzcbw(context, adUnitId);
            // An IllegalStateException from construction or load is passed to zzbzd with the tag
            // RewardedAd.load and does not propagate. Other exceptions are not caught.
            rewardedAd.zza(request.a, callback);
        } catch (IllegalStateException ise) {
            zzbzd.zza(context).zzh(ise, "RewardedAd.load");
        }
    }
}
