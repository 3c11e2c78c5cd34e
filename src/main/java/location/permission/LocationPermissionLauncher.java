/*
 * Bundles the request fragment with three optional dialog slots, all of the same dialog type,
 * which this class never sets.
 */
package location.permission;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.dialog.LocationPermissionDialog;

import location.request.LocationPermissionRequestFragment;

public final class LocationPermissionLauncher {

    @NotNull
    public final LocationPermissionRequestFragment fragment;

    @Nullable
    public LocationPermissionDialog dialog;

    @Nullable
    public LocationPermissionDialog rationaleCallback;

    @Nullable
    public LocationPermissionDialog settingsDialog;

    /**
     * Only the fragment is required. The three dialog fields stay null until something assigns
     * them.
     */
    public LocationPermissionLauncher(@NotNull LocationPermissionRequestFragment fragment) {
        this.fragment = fragment;
    }
}
