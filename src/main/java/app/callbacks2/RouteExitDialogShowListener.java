/*
 * Records an analytics event named route_exit_pop_show each time the dialog this listener is
 * attached to is shown.
 */
package app.callbacks2;

import android.content.DialogInterface;

import app.analytics.Analytics;

public final class RouteExitDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
        Analytics.track("route_exit_pop_show");
    }
}
