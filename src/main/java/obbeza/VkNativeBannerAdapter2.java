/*
 * Loads a native banner for the placement key in the request extras and hands the finished view to
 * the mediation callback. load checks its inputs and reads optional layout ids and an ad-choices
 * position from the extras bundle. It then creates a NativeBannerAd and installs a listener before
 * loading it; onLoad calls bindVkBannerNativeView to inflate, fill and wrap the ad view. bannerAd,
 * placementId and the layout ids are shared by these steps. destroy and bindVkBannerNativeView
 * lock on the adapter, so one cannot clear the ad while the other reads it.
 */
package obbeza;

import adsdk.AdError;
import adsdk.NativeAdSlot;
import loaderrors.AdFailure;
import nativeads.NativeBannerAd;
import nativedata.NativeAdData;
import nativedata.NativeAdInfo;
import nativeviews.MediaView;
import logging.Logger;
import debug.DebugLog;
import adrequest.AdInfo;
import adrequest.AdRequestConfig;
import adrequest.KeyedBundle;
import adrequest.NamedValue;
import adflow.AdLoadChain.AdCallback;
import mediation.AdapterCallbacks.LoadListener;
import mediation.BannerAdapter;
import prefs.PreferenceUtil;
import tags.TagBuilder;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class VkNativeBannerAdapter2 extends BannerAdapter {
    /**
     * Set by load, read by bindVkBannerNativeView and cleared by destroy; null means no ad is
     * held.
     */
    public NativeBannerAd bannerAd;
    public KeyedBundle adRequest;
    public String placementId;

    /**
     * These three values are defaults. load replaces them from the bundle, and they keep an
     * earlier load's values when a later request has no bundle.
     */
    public int adChoicesPosition = 0;
    public int layoutId = R.layout.core_ad_native_banner_layout_vk;
    public int rootLayoutId = R.layout.core_ad_native_banner_media_root_layout_vk;

    @Override
    public final synchronized void destroy(Activity activity) {
        try {
            if (bannerAd != null) {
                bannerAd.listener = null;
                bannerAd = null;
            }
        } catch (Throwable throwable) {
            Logger.getInstance().logError(throwable);
        }
    }

    @Override
    public final String getTag() {
        // placementId is null until load has read the request key.
        return TagBuilder.build(placementId, new StringBuilder("VKNativeBanner@"));
    }

    @Override
    public final void load(final Activity activity, AdRequestConfig adRequest, LoadListener loadListener) {
        DebugLog.log("VKNativeBanner:load");
        // A missing activity, request or extras fails at once through the listener, which is used
        // as an AdCallback here and in every later report.
        if (activity == null || adRequest == null || adRequest.extras == null) {
            NamedValue requestError = new NamedValue("VKNativeBanner:Please check params is right.", 0);
            ((AdCallback) loadListener).onFailure(activity, requestError);
            return;
        }

        if (!AdapterRegistry.initialized) {
            AdapterRegistry.initialized = true;
        }

        try {
            this.adRequest = adRequest.extras;

            // Each key falls back to its default when absent from the bundle.
            if (this.adRequest.bundle != null) {
                layoutId = this.adRequest.bundle.getInt("layout_id", R.layout.core_ad_native_banner_layout_vk);
                adChoicesPosition = this.adRequest.bundle.getInt("ad_choices_position", 0);
                rootLayoutId = this.adRequest.bundle.getInt("root_layout_id", R.layout.core_ad_native_banner_media_root_layout_vk);
            }
            placementId = this.adRequest.key;

            // A key that is null or not a decimal int makes parseInt throw NumberFormatException,
            // which the catch below turns into a failure callback.
            bannerAd = new NativeBannerAd(Integer.parseInt(placementId), activity.getApplicationContext());
            bannerAd.options.mode = 0;
            bannerAd.options.videoOptions.autoPlay = 0;
            bannerAd.adChoicesPosition = adChoicesPosition;

            final AdCallback callback = (AdCallback) loadListener;

            bannerAd.listener = new NativeBannerAd.Listener() {
                @Override
                public void onLoad(NativeAdInfo nativeAdInfo, NativeBannerAd nativeBannerAd) {
                    // A null view from binding is reported as a failure rather than as a success
                    // with no view.
                    View adView=bindVkBannerNativeView(activity);
                    if(adView!=null){
                        callback.onSuccess(activity, adView, new AdInfo("VK", "NB", placementId));
                        Logger.getInstance().logInfo("VKNativeBanner:onLoad");
                    }else{
                        NamedValue requestError = new NamedValue("VKNativeBanner:getAdView failed", 0);
                        callback.onFailure(activity, requestError);
                    }
                }

                @Override
                public void onNoAd(AdFailure adFailure, NativeBannerAd nativeBannerAd) {
                    // Both the failure text and the log line carry the error code and message,
                    // read by casting the failure to AdError.
                    NamedValue requestError = new NamedValue("VKNativeBanner:onNoAd errorCode:" + ((AdError) adFailure).code + " " + ((AdError) adFailure).message, 0);
                    callback.onFailure(activity, requestError);
                    Logger.getInstance().logInfo("VKNativeBanner:onNoAd errorCode:" + ((AdError) adFailure).code + " " + ((AdError) adFailure).message);
                }

                @Override
                public void onClick(NativeBannerAd nativeBannerAd) {
                    Logger.getInstance().logInfo("VKNativeBanner:onClick");
                    callback.onClick(activity, new AdInfo("VK", "NB", placementId));
                }

                @Override
                public void onVideoPlay(NativeBannerAd bannerAd) {
                    DebugLog.log("VKNativeBanner:onVideoPlay");
                }

                @Override
                public void onVideoPause(NativeBannerAd bannerAd) {
                    DebugLog.log("VKNativeBanner:onVideoPause");
                }

                @Override
                public void onVideoComplete(NativeBannerAd bannerAd) {
                    DebugLog.log("VKNativeBanner:onVideoComplete");
                }

                @Override
                public void onShow(NativeBannerAd bannerAd) {
                    Logger.getInstance().logInfo("VKNativeBanner:onShow");
                    callback.onShow(activity);
                }
            };

            // The listener is assigned before load() is called, so it is in place for any callback
            // load produces.
            bannerAd.load();

        } catch (Throwable throwable) {
            NamedValue requestError = new NamedValue("VKNativeBanner:load exception, please check log", 0);
            ((AdCallback) loadListener).onFailure(activity, requestError);
            Logger.getInstance().logError(throwable);
        }
    }

    /**
     * Returns null when no ad is held, when title and description joined are empty by
     * PreferenceUtil.isEmpty, or when any step throws, which is logged. Otherwise it returns the
     * wrapped ad view.
     */
    private View bindVkBannerNativeView(Context context) {
        synchronized (this) {
            try {
                if (bannerAd != null) {
                    NativeAdSlot slot = bannerAd.slot;
                    NativeAdData nativeAdData = slot == null ? null : slot.getNativeData();
                    // A null title or description counts as empty: title null and description "Buy
                    // now" join to "Buy now", and binding continues.
                    if (PreferenceUtil.isEmpty((nativeAdData.title == null ? "" : nativeAdData.title) + "" + (nativeAdData.description == null ? "" : nativeAdData.description)))
                        return null;

                    LayoutInflater layoutInflater = LayoutInflater.from(context);
                    View adView = layoutInflater.inflate(layoutId, null);
                    TextView headlineTextView = adView.findViewById(R.id.ad_headline);
                    TextView descriptionTextView = adView.findViewById(R.id.ad_description);
                    Button ctaButton = adView.findViewById(R.id.ad_call_to_action);
                    ImageView iconImageView = adView.findViewById(R.id.ad_icon);
                    // The icon slot stays hidden; the ad image goes into ad_image_view as a
                    // MediaView instead.
                    iconImageView.setVisibility(View.GONE);

                    LinearLayout mainImageView = adView.findViewById(R.id.ad_image_view);
                    mainImageView.setVisibility(View.VISIBLE);

                    headlineTextView.setText(nativeAdData.title);
                    descriptionTextView.setText(nativeAdData.description);
                    ctaButton.setText(nativeAdData.callToAction);

                    MediaView media = new MediaView(context);
                    int imageSize = context.getResources().getDimensionPixelSize(R.dimen.fb_native_banner_icon_size);
                    mainImageView.addView(media, new LinearLayout.LayoutParams(imageSize, imageSize));

                    // Headline, description, button and media are the four clickable views passed
                    // to registerViews; the hidden icon is left out.
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(headlineTextView);
                    clickableViews.add(descriptionTextView);
                    clickableViews.add(ctaButton);
                    clickableViews.add(media);

                    bannerAd.registerViews(adView, clickableViews);

                    // The filled ad view goes into the root layout's container, and the root, not
                    // the ad view, is returned.
                    View rootView = layoutInflater.inflate(rootLayoutId, null);
                    LinearLayout containerLayout = rootView.findViewById(R.id.container);
                    containerLayout.addView(adView);
                    return rootView;
                }
            } catch (Throwable throwable) {
                Logger.getInstance().logError(throwable);
            }
        }
        return null;
    }
}
