/*
 * Reports each paid event of a banner ad by reading the ad unit id, format and slot name from the
 * banner controller, taking a value from the banner view's response info, and passing these with
 * the AdValue to AdLogger.logPaidEvent.
 */
package ads2;

import android.content.Context;

import app.ads.revenue.AdLogger;
import app.ads4.AdBannerController;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public final class AdPaidListener implements OnPaidEventListener {
    public final Object context;
    public final Object bannerHolder;

    public AdPaidListener(Object context, Object bannerHolder) {
        this.context = context;
        this.bannerHolder = bannerHolder;
    }

    @Override
    public void onPaidEvent(AdValue value) {
        AdBannerController banner = (AdBannerController) this.bannerHolder;
        String adUnitId = banner.adUnitId;
        BaseAdView adView = banner.adView;
        ResponseInfo responseInfo;
        String responseId;
        // This value is null when there is no ad view or it has no response info, and the event is
        // still logged.
        if (adView != null && (responseInfo = adView.getResponseInfo()) != null) {
            responseId = responseInfo.a();
        } else {
            responseId = null;
        }
        String format = banner.format;
        String slotName = banner.slotName;
        AdLogger.logPaidEvent((Context) context, value, adUnitId, responseId, slotName, format);
    }
}
