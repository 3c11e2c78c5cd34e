/*
 * Binds the permission screen. bind checks for the app bar, the location-permission view, the
 * protect view and the status bar, in that order. It returns a binding holding the first three, or
 * throws with the ID of the first view that is absent.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ViewFinder;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.view.CommonAppBar;
import gps.speedometer.gpsspeedometer.odometer.view.PermissionLocationView;
import gps.speedometer.gpsspeedometer.odometer.view.PermissionProtectView;
import gps.speedometer.gpsspeedometer.odometer.view.StatusBarView;

public final class PermissionBinding {
    public final CommonAppBar commonAppBar;
    public final PermissionLocationView permissionLocationView;
    public final PermissionProtectView permissionProtectView;

    public PermissionBinding(CommonAppBar commonAppBar,
                             PermissionLocationView permissionLocationView,
                             PermissionProtectView permissionProtectView) {
        this.commonAppBar = commonAppBar;
        this.permissionLocationView = permissionLocationView;
        this.permissionProtectView = permissionProtectView;
    }

    public static PermissionBinding bind(View view) {
        // i tracks the ID being looked up, so the exception names the view that was missing.
        int i = R.id.common_app_bar;

        CommonAppBar commonAppBar = (CommonAppBar) ViewFinder.findById(i, view);
        if (commonAppBar != null) {
            i = R.id.permission_location_view;

            PermissionLocationView permissionLocationView = (PermissionLocationView) ViewFinder.findById(i, view);
            if (permissionLocationView != null) {
                i = R.id.permission_protectView;

                PermissionProtectView permissionProtectView = (PermissionProtectView) ViewFinder.findById(i, view);
                if (permissionProtectView != null) {
                    i = R.id.statusBarView;

                    // The status bar view is only checked for presence, but bind fails without it.
                    StatusBarView statusBarView = (StatusBarView) ViewFinder.findById(i, view);
                    if (statusBarView != null) {

                        // Requires the root to be a ConstraintLayout; any other type throws
                        // ClassCastException.
                        ConstraintLayout rootView = (ConstraintLayout) view;

                        return new PermissionBinding(commonAppBar, permissionLocationView, permissionProtectView);
                    }
                }
            }
        }

        // Example: if the app bar is present but permission_location_view is absent, i holds that
        // ID and getResourceName gives its package-qualified name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
