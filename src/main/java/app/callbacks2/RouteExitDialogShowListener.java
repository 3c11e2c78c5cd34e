package app.callbacks2;

import android.content.DialogInterface;

import app.tracking.AnalyticsTracker;

public final class RouteExitDialogShowListener implements DialogInterface.OnShowListener {
    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NavigationLayerFragment.Companion companion = NavigationLayerFragment.Companion;
        AnalyticsTracker.track("route_exit_pop_show");
    }
}
