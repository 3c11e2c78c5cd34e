/*
 * Forwards a banner ad's lifecycle events to the callback held in AdHolder, and records failures
 * and openings through Logger and other events through DebugLog. AdHolder supplies the callback,
 * banner view, ad id and tag, and every forwarded call reuses the activity and context given at
 * construction. On a successful load it also attaches a paid-event listener to the holder's banner
 * view. That listener passes each revenue event to AdLogger.logPaidEvent with the ad id, response
 * id and tag.
 */
package app.ads.revenue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;

import adrequest.AdInfo;
import adrequest.NamedValue;
import logging.Logger;
import debug.DebugLog;

public final class BannerAdListener extends AdListener {

    public final AdHolder holder;
    public final Activity activity;
    public final Context context;

    public BannerAdListener(AdHolder holder, Activity activity, Context context) {
        this.holder = holder;
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        DebugLog.log("AdmobBanner:onAdClicked");
    }

    @Override
    public final void onAdClosed() {
        super.onAdClosed();
        DebugLog.log("AdmobBanner:onAdClosed");
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        // A load failure is reported twice: once to the holder's callback as a NamedValue carrying
        // both error fields of LoadAdError, and once as a Logger event.
        holder.callback.onFailed(this.context,
                new NamedValue("AdmobBanner:onAdFailedToLoad, errorCode : " + adError.a + " -> " + adError.b, 0));
        Logger.getInstance().logEvent("AdmobBanner:onAdFailedToLoad errorCode:" + adError.a + " -> " + adError.b);
    }

    @Override
    public final void onAdImpression() {
        super.onAdImpression();
        holder.callback.onImpression(context);
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // The load is reported to the callback before the null check below, so a holder without a
        // view still gets onLoaded, with a null view argument.
        holder.callback.onLoaded(this.activity, this.holder.adView, new AdInfo("A", "B", this.holder.adId));

        BaseAdView mAdView = this.holder.adView;
        // The paid-event listener is attached only when a view exists, so revenue is tracked only
        // for banners that have one.
        if (mAdView != null) {
            mAdView.setOnPaidEventListener(new OnPaidEventListener() {
                @Override
                public final void onPaidEvent(AdValue adValue) {
                    // Falls back to an empty response id when the view has no response info, so
                    // logPaidEvent always receives a non-null string.
                    String responseId = "";
                    // This reads holder.adView again when the event fires rather than reusing
                    // mAdView, so it uses whatever view the holder holds at that moment.
                    if (BannerAdListener.this.holder.adView.getResponseInfo() != null) {
                        responseId = BannerAdListener.this.holder.adView.getResponseInfo().a();
                    }
                    AdLogger.logPaidEvent(BannerAdListener.this.context, adValue, BannerAdListener.this.holder.adId,
                            responseId, "AdmobBanner", BannerAdListener.this.holder.tag);
                }
            });
        }
        DebugLog.log("AdmobBanner:onAdLoaded");
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        Logger.getInstance().logEvent("AdmobBanner:onAdOpened");
        this.holder.callback.onOpened(this.context, new AdInfo("A", "B", this.holder.adId));
    }
}
