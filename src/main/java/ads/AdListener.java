/*
 * Relays full-screen ad events to the owning splash ad. A load stamps the load time and passes
 * true to the dismiss listener. A failed load destroys the ad and passes false. A close records
 * the close time, runs the ad's callback, then destroys the ad. Shown events do nothing.
 */
package ads;

import adrequest.AdInfo;

import adevents.FullScreenAdListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui.handlers.SplashCallback;

import state.AdTimestamps;

public final class AdListener implements FullScreenAdListener {
    public final SplashAd owner;

    public AdListener(SplashAd splashAd) {
        this.owner = splashAd;
    }

    @Override
    public final void onAdLoaded(AdInfo adInfo) {
        FullScreenAd fullScreenAd = this.owner;
        fullScreenAd.setLoadTime(System.currentTimeMillis());
        SplashCallback splashCallback = fullScreenAd.getDismissListener();
        if (splashCallback != null) {
            splashCallback.invoke(Boolean.TRUE);
        }
    }

    @Override
    public final void onAdLoadFailed() {
        FullScreenAd fullScreenAd = this.owner;
        fullScreenAd.destroy();
        SplashCallback splashCallback = fullScreenAd.getDismissListener();
        if (splashCallback != null) {
            splashCallback.invoke(Boolean.FALSE);
        }
    }

    @Override
    public final void onAdShown(AdInfo adInfo) {
    }

    @Override
    public final void onAdClosed() {
        FullScreenAd fullScreenAd = this.owner;
        // Written to static state shared across instances rather than to the ad.
        AdTimestamps.lastClosedTime = System.currentTimeMillis();
        Function0<Unit> callback = fullScreenAd.getCallback();
        if (callback != null) {
            callback.invoke();
        }
        // Destroyed only after the callback has run, so the callback still sees the ad.
        fullScreenAd.destroy();
    }
}
