package location.permission;

import android.content.Intent;

import app.debug.DebugLocationAction;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import app.simulation.MapDefaults;

import kotlin.jvm.functions.Function1;

import location.request.LocationPermissionRequestFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-fragment state for location permission and settings requests, holding the launchers and the
 * pending result callbacks.
 */
public final class LocationPermissionRequestState {

    @NotNull
    public final LocationPermissionRequestFragment fragment;

    /** The location-permission request and the GPS resolution answer through this callback. */
    @Nullable
    public Function1<? super Boolean, ?> locationResultCallback;
    /** The settings pages (general GPS settings, app details) answer through this callback. */
    @Nullable
    public Function1<? super Boolean, ?> settingsCallback;
    /**
     * Records when a request was issued.
     */
    public long requestTime;

    public final ActivityResultLauncher<String[]> locationPermissionLauncher;
    public final ActivityResultLauncher<IntentSenderRequest> gpsServiceSettingsLauncher;
    public final ActivityResultLauncher<Intent> gpsGeneralSettingsLauncher;
    public final ActivityResultLauncher<Intent> appPermissionSettingsLauncher;

    public LocationPermissionRequestState(@NotNull LocationPermissionRequestFragment fragment) {
        this.fragment = fragment;
        // Launchers are registered in the constructor, before the fragment is created, as result
        // registration requires; each pending callback field is cleared after it is delivered.
        // The settings pages' results are read again from the system, not from the raw answer.
        this.locationPermissionLauncher = fragment.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new DebugLocationAction(this));
        this.gpsServiceSettingsLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartIntentSenderForResult(),
                result -> deliverLocation(isGpsEnabled()));
        // The general GPS settings page and the app details page report separately.
        this.gpsGeneralSettingsLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> deliverSettings(isGpsEnabled()));
        this.appPermissionSettingsLauncher = fragment.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> deliverSettings(hasLocationPermission()));
    }

    private boolean hasLocationPermission() {
        return fragment.isAdded() && MapDefaults.INSTANCE.hasLocationPermission(fragment.requireContext());
    }

    private boolean isGpsEnabled() {
        return fragment.isAdded() && MapDefaults.INSTANCE.isGpsEnabled(fragment.requireActivity());
    }

    private void deliverLocation(boolean granted) {
        Function1<? super Boolean, ?> callback = locationResultCallback;
        locationResultCallback = null;
        if (callback != null) {
            callback.invoke(granted);
        }
    }

    private void deliverSettings(boolean granted) {
        Function1<? super Boolean, ?> callback = settingsCallback;
        settingsCallback = null;
        if (callback != null) {
            callback.invoke(granted);
        }
    }
}
