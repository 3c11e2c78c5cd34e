// Stand-in for the ad-inspector close callback of the Google Mobile Ads SDK (not served) app/callbacks/ListenerAdapter creates. It does nothing.
package ads;

import com.google.android.gms.ads.AdInspectorError;

public final class AdInspectorCallback {
    public AdInspectorCallback(int kind) {
    }

    public void onClosed(AdInspectorError error) {
    }
}
