/*
 * Wraps a targetads full-screen interstitial for the mediation layer. loadAd checks its inputs and
 * the device mute state, creates a TargetInterstitialAd for the numeric slot id, and maps the ad's
 * callbacks onto InterstitialAdLoader.LoaderListener events. isReady, showAd and destroy are
 * synchronized on the adapter and share the interstitialAd and adLoaded fields with the load
 * callbacks. showAd only shows once onLoad has set adLoaded, so the working order is loadAd, then
 * a loaded callback, then showAd. FullScreenAdState is marked when a show starts and released on
 * dismissal, on failure to show, or on an exception during show.
 */
package obbeza;

import targetcore.LoadingError;
import targetcore.ShowCallback;

import android.app.Activity;

import adloader.InterstitialAdLoader;
import adloading.AdLoadingError;
import adlog.AdLogger;
import adrequest.AdRequestConfig;
import adrequest.AdSourceInfo;
import adrequest.KeyedBundle;
import adrequest.NamedValue;
import app.ui.handlers.BaseActivity;
import devicestate.MuteState;
import fullscreen.FullScreenAdState;
import logutil.LogUtil;
import mediation.InterstitialMediationAdapter;
import mediation.MediationAdapter;
import targetads.TargetInterstitialAd;
import textutil.StringUtil;

/**
 * Interstitial adapter; adLoaded gates isReady and showAd, and is cleared when a load starts and after a show.
 */
public final class VkInterstitialAdapter extends InterstitialMediationAdapter {
    /**
     * The request key, parsed as the SDK slot number, shown in the tag and reported with each load
     * and click.
     */
    public String slotId;
    /**
     * Replaced by each loadAd and nulled by destroy; isReady and showAd both need it to be
     * non-null.
     */
    public TargetInterstitialAd interstitialAd;
    public boolean adLoaded = false;

    public VkInterstitialAdapter() {
        super();
    }

    @Override
    public final String getTag() {
        StringBuilder sb = new StringBuilder("VKInterstitial@");
        return StringUtil.appendTo(slotId, sb);
    }

    @Override
    public final void loadAd(final Activity context, AdRequestConfig request,
            final MediationAdapter.MediationListener listener) {
        LogUtil.debug("VKInterstitial:load");
        // Without a listener a failure cannot be reported, so that case throws; with a listener,
        // any other missing input is reported as a failed load.
        if (context == null || request == null || request.extras == null || listener == null) {
            if (listener != null) {
                NamedValue namedValue = new NamedValue("VKInterstitial:Please check params is right.", 0);
                ((InterstitialAdLoader.LoaderListener) listener).onAdLoadFailed(context, namedValue);
            } else {
                throw new IllegalArgumentException("VKInterstitial:Please check MediationListener is right.");
            }
            return;
        }
        final KeyedBundle adConfig = request.extras;
        final InterstitialAdLoader.LoaderListener mediationListener = (InterstitialAdLoader.LoaderListener) listener;
        // When MuteState reports the device as muted, the load is refused up front and no SDK
        // object is created.
        if (MuteState.isMuted(context)) {
            NamedValue makeValue = new NamedValue("VKInterstitial:not support mute!", 0);
            mediationListener.onAdLoadFailed(context, makeValue);
            return;
        }

        if (!AdapterRegistry.sdkInitialized) {
            AdapterRegistry.sdkInitialized = true;
        }

        try {
            // Resetting the flag before the new ad is created keeps isReady false until this ad's
            // onLoad arrives, even if an earlier ad had loaded.
            adLoaded = false;
            slotId = adConfig.key;
            interstitialAd = new TargetInterstitialAd(Integer.parseInt(slotId), context.getApplicationContext());
            interstitialAd.listener = new TargetInterstitialAd.InterstitialListener() {
                @Override
                public final void onLoad(TargetInterstitialAd ad) {
                    if (mediationListener != null) {
                        VkInterstitialAdapter vkInterstitialAdapter = VkInterstitialAdapter.this;
                        // adLoaded is set before onAdLoaded is reported, so a showAd call made
                        // inside that callback already finds the ad ready.
                        vkInterstitialAdapter.adLoaded = true;
                        // A full-screen ad passes no view; the result is tagged "VK" and "I".
                        mediationListener.onAdLoaded(context, null, new AdSourceInfo("VK", "I", slotId));
                    }
                    LogUtil.debug("VKInterstitial:onLoad");
                }

                @Override
                public final void onNoAd(AdLoadingError error, TargetInterstitialAd ad) {
                    NamedValue makeValue;
                    if (mediationListener != null) {
                        LoadingError loadingError = (LoadingError) error;
                        makeValue = new NamedValue("VKInterstitial:onNoAd errorCode:" + loadingError.code + " "
                                + loadingError.message, 0);
                        mediationListener.onAdLoadFailed(context, makeValue);
                    }
                    // The error is logged whether or not the listener was notified.
                    LoadingError noAdError = (LoadingError) error;
                    String sb2 = "VKInterstitial:onNoAd errorCode:" + noAdError.code + " " + noAdError.message;
                    AdLogger.getInstance().getClass();
                    AdLogger.log(sb2);
                }


                @Override
                public final void onDisplay(TargetInterstitialAd ad) {
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKInterstitial:onDisplay");
                    if (mediationListener != null) {
                        mediationListener.onAdImpression(context);
                    }
                }


                @Override
                public final void onVideoCompleted(TargetInterstitialAd ad) {
                    LogUtil.debug("VKInterstitial:onVideoCompleted");
                }

                @Override
                public final void onClick(TargetInterstitialAd ad) {
                    if (mediationListener != null) {
                        AdSourceInfo adInfo = new AdSourceInfo("VK", "I", slotId);
                        mediationListener.onAdClicked(context, adInfo);
                    }
                    LogUtil.debug("VKInterstitial:onClick");
                }

                @Override
                public final void onDismiss(TargetInterstitialAd ad) {
                    // Dismissal and failure to show both release the full-screen state that showAd
                    // marked, then report the ad as closed.
                    FullScreenAdState.getInstance().onAdClose(context);
                    if (mediationListener != null) {
                        mediationListener.onAdClosed(context);
                    }
                    LogUtil.debug("VKInterstitial:onDismiss");
                }

                @Override
                public final void onFailedToShow(TargetInterstitialAd ad) {
                    FullScreenAdState.getInstance().onAdClose(context);
                    if (mediationListener != null) {
                        mediationListener.onAdClosed(context);
                    }
                    LogUtil.debug("VKInterstitial:onFailedToShow");
                }
            };
            interstitialAd.load();
        } catch (Throwable th) {
            NamedValue makeValue = new NamedValue("VKInterstitial:load exception, please check log", 0);
            mediationListener.onAdLoadFailed(context, makeValue);
            AdLogger.getInstance().getClass();
            AdLogger.logError(th);
        }
    }

    @Override
    public final synchronized boolean isReady() {
        if (interstitialAd != null && adLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public final synchronized void showAd(BaseActivity context, ShowCallback listener) {
        // adShown stays false when nothing is loaded or when show throws, and the callback gets
        // the result in every case.
        boolean adShown = false;
        try {
            if (interstitialAd != null && adLoaded) {
                // The full-screen state is marked before show so that the later onDismiss or
                // onFailedToShow close pairs with it; if show throws, the catch closes it at once.
                FullScreenAdState.getInstance().onAdShow(context);
                interstitialAd.show();
                // Clearing the flag means a second showAd for the same load reports false, so a
                // new loadAd is needed.
                adLoaded = false;
                adShown = true;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            FullScreenAdState.getInstance().onAdClose(context);
        }

        listener.onResult(adShown);
    }

    @Override
    public final synchronized void destroy(final Activity context) {
        try {
            if (interstitialAd != null) {
                // The listener is dropped before destroy and the field is nulled, which also makes
                // isReady false and showAd do nothing until the next load.
                interstitialAd.listener = null;
                interstitialAd.destroy();
                interstitialAd = null;
            }
            AdLogger.getInstance().getClass();
            AdLogger.log("VKInterstitial:destroy");
        } catch (Throwable th) {
            AdLogger.getInstance().getClass();
            AdLogger.logError(th);
        }
    }
}
