/*
 * Adapts a targetads banner view to the mediation banner contract. loadAd checks its inputs,
 * builds a TargetBannerView for the numeric slot id taken from the request key, and forwards the
 * view's load, click, no-ad and show callbacks to the listener, cast to
 * BannerAdLoader.LoaderListener. The slot id and the view are kept in fields so that getTag and
 * destroy can use them after loading. destroy detaches the listener before it destroys the view.
 */
package obbeza;

import targetcore.LoadingError;

import android.app.Activity;
import android.content.Context;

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
import targetads.TargetBannerView;
import textutil.StringUtil;

public final class VkBannerAdapter extends BannerMediationAdapter {
    /**
     * Set by each loadAd call and cleared by destroy, so it is null before the first load and
     * after destroy.
     */
    public TargetBannerView bannerView;
    public KeyedBundle adConfig;
    /**
     * The request key: it is parsed as an integer for the SDK slot, appended to the tag, and put
     * into every AdSourceInfo the callbacks report.
     */
    public String slotId;

    public VkBannerAdapter() {
        super();
    }

    /**
     * The result depends on slotId, which stays null until loadAd reaches its assignment.
     */
    @Override
    public final String getTag() {
        StringBuilder sb = new StringBuilder("VKBanner@");
        return StringUtil.appendTo(slotId, sb);
    }

    @Override
    public final void destroy(final Activity context) {
        try {
            // The listener is detached before the view is destroyed, and the field is nulled so
            // that a second destroy call skips this block.
            if (bannerView != null) {
                bannerView.setListener(null);
                bannerView.destroy();
                bannerView = null;
            }
            AdLogger.getInstance().getClass();
            context.getApplicationContext();
            AdLogger.log("VKBanner:destroy");
        } catch (Throwable th) {
            AdLogger.getInstance().getClass();
            context.getApplicationContext();
            AdLogger.logError(th);
        }
    }

    @Override
    public final void loadAd(final Activity context, final AdRequestConfig request,
            final MediationAdapter.MediationListener listener) {
        LogUtil.debug("VKBanner:load");

        // A missing context, request or extras ends the call with a failure report through the
        // listener, before any SDK object is created.
        if (context == null || request == null || request.extras == null) {
            BannerAdLoader.LoaderListener extraParams = (BannerAdLoader.LoaderListener) listener;
            NamedValue namedValue = new NamedValue("VKBanner:Please check params is right.", 0);
            extraParams.onAdLoadFailed(context, namedValue);
            return;
        }

        if (!AdapterRegistry.sdkInitialized) {
            AdapterRegistry.sdkInitialized = true;
        }

        // The application context goes to the SDK view and to the click, no-ad, show and exception
        // reports, while onLoad reports with the activity.
        final Context context2 = context.getApplicationContext();
        try {
            adConfig = request.extras;
            slotId = adConfig.key;
            bannerView = new TargetBannerView(context.getApplicationContext());

            // Auto-refresh comes from the stored "vk_b_refresh" preference and is true when that
            // preference was never written.
            boolean refresh = PreferenceUtil.getBoolean(context2, "vk_b_refresh", true);
            bannerView.setRefreshAd(refresh);
            // parseInt throws NumberFormatException for a non-numeric key such as "abc", and the
            // catch below turns that into a load failure.
            bannerView.setSlotId(Integer.parseInt(slotId));

            final BannerAdLoader.LoaderListener extraParams2 = (BannerAdLoader.LoaderListener) listener;
            bannerView.setListener(new TargetBannerView.BannerListener() {

                @Override
                public final void onLoad(TargetBannerView view) {
                    // The loaded view itself is handed to the listener as the ad content, tagged
                    // with network "VK" and format "B".
                    extraParams2.onAdLoaded(context, view, new AdSourceInfo("VK", "B", slotId));
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKBanner:onLoad");
                }

                @Override
                public final void onClick(TargetBannerView view) {
                    extraParams2.onAdClicked(context2, new AdSourceInfo("VK", "B", slotId));
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKBanner:onClick");
                }

                @Override
                public final void onNoAd(AdLoadingError error, TargetBannerView view) {
                    NamedValue namedValue;
                    BannerAdLoader.LoaderListener extraParams = extraParams2;
                    Context context = context2;
                    // The error is cast to LoadingError to read its code and message. For example,
                    // code 3 with message "timeout" gives "VKBanner:onNoAd errorCode:3 timeout".
                    LoadingError loadingError = (LoadingError) error;
                    namedValue = new NamedValue("VKBanner:onNoAd errorCode:" + loadingError.code + " "
                            + loadingError.message, 0);
                    extraParams.onAdLoadFailed(context, namedValue);
                    String sb2 = "VKBanner:onNoAd errorCode:" + loadingError.code + " " + loadingError.message;
                    AdLogger.getInstance().getClass();
                    AdLogger.log(sb2);
                }

                @Override
                public final void onShow(TargetBannerView view) {
                    extraParams2.onAdImpression(context2);
                    AdLogger.getInstance().getClass();
                    AdLogger.log("VKBanner:onShow");
                }


            });
            // Loading starts only after the listener is set, so every result arrives through the
            // callbacks above.
            bannerView.load();
        } catch (Throwable th) {
            // Any throwable from setup or from load, including a bad slot id, becomes one generic
            // failure report, and the details go only to the error log.
            NamedValue namedValue = new NamedValue("VKBanner:load exception, please check log", 0);
            ((BannerAdLoader.LoaderListener) listener).onAdLoadFailed(context2, namedValue);
            AdLogger.getInstance().getClass();
            AdLogger.logError(th);
        }
    }
}
