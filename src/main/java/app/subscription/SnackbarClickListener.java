package app.subscription;

import android.view.View;

import app.analytics.Analytics;

import app.settings2.AppPreferences;
import app.update.AppUpdateHelper;

/**
 * On click, copies the cached upgrade version code into the install-version preference, calls
 * AppUpdateHelper.release(), and then logs an analytics event.
 */
public final class SnackbarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        AppPreferences.INSTANCE.setAppUpgradeVersionCode4Install(AppPreferences.INSTANCE.getAppUpgradeVersionCodeCache2());
        AppUpdateHelper.release();
        Analytics.logEvent("version_update", "snackbar_button_click");
    }
}
