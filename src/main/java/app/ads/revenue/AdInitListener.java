/*
 * Handles the ads SDK's initialization-complete callback by switching AdLogger's shared flags from
 * initializing to initialized and then reporting success.
 */
package app.ads.revenue;

import android.app.Activity;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class AdInitListener implements OnInitializationCompleteListener {

    public final Activity activity;

    public AdInitListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        AdLogger.isInitializing = false;
        AdLogger.isInitialized = true;

        AdLogger.onInitComplete(true);
    }
}
