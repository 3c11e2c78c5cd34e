/*
 * Builds a native-banner ad for a mediation banner slot. loadAd reads optional layout ids and an
 * ad-choices position from the request bundle and creates a NativeBannerAd for the numeric slot
 * id. On the SDK's onLoad it inflates a layout, fills in the banner's title, description and
 * call-to-action text plus an icon view, registers those views with the ad, and nests the result
 * in a root layout. That root view is what the BannerAdLoader.LoaderListener receives as the
 * loaded ad; a missing, empty or failed banner is reported as a failure instead. The view building
 * in onLoad and the whole of destroy both hold the adapter's lock, because both touch nativeAd.
 */
package obbeza;

import targetcore.LoadingError;
import targetcore.NativeBannerEngine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import adloader.BannerAdLoader;
import adloading.AdLoadingError;
import adlog.AdLogger;
import adrequest.AdRequestConfig;
import adrequest.AdSourceInfo;
import adrequest.KeyedBundle;
import adrequest.NamedValue;
import prefs.PreferenceUtil;
import logutil.LogUtil;
import mediation.BannerMediationAdapter;
import mediation.MediationAdapter;
import nativedata.NativeBanner;
import nativeviews.NativeIconView;
import targetnative.NativeBannerAd;
import textutil.StringUtil;

public final class VkNativeBannerAdapter extends BannerMediationAdapter {

    public String slotId;
    public NativeBannerAd nativeAd;
    public KeyedBundle adConfig;
    /**
     * These three fields start at the constructor defaults and are overridden per load when the
     * request carries a bundle. layoutId is inflated for the ad content and rootLayoutId for the
     * wrapper it is placed in.
     */
    public int adChoicesPosition;
    public int rootLayoutId;
    public int layoutId;

    public VkNativeBannerAdapter() {
        super();
        this.adChoicesPosition = 0;
        this.rootLayoutId = 2131492930;
        this.layoutId = 2131492929;
    }

    @Override
    public final String getTag() {
        StringBuilder sb = new StringBuilder("VKNativeBanner@");
        return StringUtil.appendTo(slotId, sb);
    }

    @Override
    public final void loadAd(final Activity context, AdRequestConfig request,
            final MediationAdapter.MediationListener listener) {
        LogUtil.debug("VKNativeBanner:load");

        if (context == null || request == null || request.extras == null) {
            ((BannerAdLoader.LoaderListener) listener).onAdLoadFailed(context,
                    new NamedValue("VKNativeBanner:Please check params is right.", 0));
            return;
        }
        if (!AdapterRegistry.sdkInitialized) {
            AdapterRegistry.sdkInitialized = true;
        }

        try {
            adConfig = request.extras;
            // Each key falls back to its constructor default when absent, so a bundle holding only
            // "layout_id" keeps position 0 and the default root layout.
            if (adConfig.bundle != null) {
                layoutId = adConfig.bundle.getInt("layout_id", 2131492929);
                adChoicesPosition = adConfig.bundle.getInt("ad_choices_position", 0);
                rootLayoutId = adConfig.bundle.getInt("root_layout_id", 2131492930);
            }
            slotId = adConfig.key;
            nativeAd = new NativeBannerAd(Integer.parseInt(slotId), context.getApplicationContext());
            nativeAd.config.mode = 1;
            nativeAd.config.options.mode = 1;
            // The position taken from the bundle is handed to the SDK before load starts.
            nativeAd.adChoicesPlacement = this.adChoicesPosition;
            final BannerAdLoader.LoaderListener extraParams2 = (BannerAdLoader.LoaderListener) listener;
            nativeAd.listener = new NativeBannerAd.NativeBannerListener() {
                @Override
                public final void onShow() {
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKNativeBanner:onShow");
                    extraParams2.onAdImpression(context);
                }

                @Override
                public final void onClick() {
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKNativeBanner:onClick");
                    extraParams2.onAdClicked(context, new AdSourceInfo("VK", "NB", slotId));
                }

                @Override
                public final void onNoAd(AdLoadingError error) {
                    LoadingError adError = (LoadingError) error;
                    NamedValue makeValue = new NamedValue("VKNativeBanner:onNoAd errorCode:" + adError.code + " "
                            + adError.message, 0);
                    extraParams2.onAdLoadFailed(context, makeValue);
                    String sb2 = "VKNativeBanner:onNoAd errorCode:" + adError.code + " " + adError.message;
                    AdLogger.getInstance().getClass();
                    AdLogger.log(sb2);
                }

                @Override
                public final void onLoad(NativeBanner loadedBanner) {

                    ArrayList<View> listViews;
                    View layoutView;
                    View remoteView = null;
                    // the view is built under the adapter's lock, as destroy() clears nativeAd under it
                    synchronized (VkNativeBannerAdapter.this) {
                        try {
                            // If destroy has already run, nativeAd is null, nothing is built, and
                            // the call ends in the failure branch below.
                            if (nativeAd != null) {
                                NativeBannerEngine engine = nativeAd.engine;
                                NativeBanner banner;
                                // The banner data is read back from the ad's engine; the
                                // loadedBanner argument is not used.
                                if (engine == null) {
                                    banner = null;
                                } else {
                                    banner = engine.getBanner();
                                }
                                // Views are built only when the banner has a non-empty title or a
                                // non-empty description, as judged by PreferenceUtil.isEmpty; when
                                // both are empty, remoteView stays null.
                                if ((banner.title != null && !PreferenceUtil.isEmpty(banner.title))
                                        || (banner.description != null && !PreferenceUtil.isEmpty(banner.description))) {
                                    layoutView = LayoutInflater.from(context).inflate(layoutId, null);
                                    TextView title = (TextView) layoutView.findViewById(2131296396);
                                    TextView description = (TextView) layoutView.findViewById(2131296387);
                                    Button callToAction = (Button) layoutView.findViewById(2131296375);
                                    ((ImageView) layoutView.findViewById(2131296391)).setVisibility(View.GONE);
                                    LinearLayout ll = (LinearLayout) layoutView.findViewById(2131296390);
                                    ll.setVisibility(View.VISIBLE);

                                    title.setText(banner.title);
                                    description.setText(banner.description);
                                    callToAction.setText(banner.ctaText);

                                    NativeIconView iconView = new NativeIconView(context);
                                    // The icon is square: the same dimension resource supplies
                                    // both its width and its height in pixels.
                                    int widthPixels = context.getResources().getDimensionPixelSize(2131230804);
                                    LinearLayout.LayoutParams layoutParam =
                                            new LinearLayout.LayoutParams(widthPixels, widthPixels);
                                    ll.addView(iconView, layoutParam);

                                    // Only these four views are registered with the ad, together
                                    // with the inflated layout.
                                    listViews = new ArrayList<View>();
                                    listViews.add(title);
                                    listViews.add(description);
                                    listViews.add(callToAction);
                                    listViews.add(iconView);
                                    nativeAd.registerView(layoutView, listViews);

                                    // The filled layout is nested in a container of a freshly
                                    // inflated root layout, and that root is the view the listener
                                    // receives.
                                    remoteView = LayoutInflater.from(context).inflate(rootLayoutId, null);
                                    ((LinearLayout) remoteView.findViewById(2131296394)).addView(layoutView);


                                }
                            }

                        } catch (Throwable th) {
                            // A throwable during building is logged; if it happens before the root
                            // layout is inflated, remoteView stays null and the failure branch
                            // below runs.
                            AdLogger.getInstance().getClass();
                            AdLogger.logError(th);
                        }
                    }

                    // The listener is called after the lock is released. A null view, whether from
                    // destroy, an empty banner or a failed build, is reported as "getAdView
                    // failed".
                    if (remoteView != null) {
                        extraParams2.onAdLoaded(context, remoteView, new AdSourceInfo("VK", "NB", slotId));
                        AdLogger.getInstance().getClass();
                        AdLogger.log("VKNativeBanner:onLoad");
                    } else {
                        NamedValue makeValue = new NamedValue("VKNativeBanner:getAdView failed", 0);
                        extraParams2.onAdLoadFailed(context, makeValue);
                    }
                }
            };
            nativeAd.load();
        } catch (Throwable th) {
            // Any throwable from setup or load, such as a non-numeric key, becomes one generic
            // failure report, with the details logged.
            NamedValue makeValue = new NamedValue("VKNativeBanner:load exception, please check log", 0);
            ((BannerAdLoader.LoaderListener) listener).onAdLoadFailed(context, makeValue);
            AdLogger.getInstance().getClass();
            AdLogger.logError(th);
        }
    }

    @Override
    public final synchronized void destroy(Activity context) {
        try {
            // This runs under the same lock as onLoad's view building, so an onLoad that takes the
            // lock afterwards finds nativeAd null and builds nothing. No SDK destroy call is made
            // here.
            if (nativeAd != null) {
                nativeAd.listener = null;
                nativeAd = null;
            }
        } catch (Throwable th) {
            AdLogger.getInstance().getClass();
            AdLogger.logError(th);
        }
    }
}
