package location.permission;

import app.debug.DebugLocationAction;

import callback.ActivityResultForwarder;

import location.request.LocationPermissionRequestFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import q.c_2;
import q.e_2;
import q.f_2;

import relay.ActivityResultRelay;
import androidx.activity.result.ActivityResultLauncher;

/**
 * Per-fragment state for location permission and settings requests, holding the launchers and the
 * pending result callbacks.
 */
public final class LocationPermissionRequestState {

    @NotNull
    public final LocationPermissionRequestFragment activity;
    @Nullable
    public BooleanResumeCallback backgroundCallback;

    public final ActivityResultLauncher secondSettingsLauncher;
    public final ActivityResultLauncher fineLocationLauncher;
    @Nullable
    public CompositeCallback gpsResultCallback;
    public final ActivityResultLauncher locationLauncher;
    @Nullable
    public ResumeContinuationCallback locationResultCallback;
    @Nullable
    public PermissionResultResumer permissionCallback;
    /**
     * Records when a request was issued.
     */
    public long requestTime;
    public final ActivityResultLauncher settingsLauncher;

    public LocationPermissionRequestState(@NotNull LocationPermissionRequestFragment activity) {
        this.activity = activity;
        // Launchers are registered in the constructor, before the fragment is created, as result
        // registration requires; each pending callback field is cleared after it is delivered.
        this.fineLocationLauncher = (ActivityResultLauncher) activity.Y(new c_2(), new DebugLocationAction(this));
        this.locationLauncher = (ActivityResultLauncher) activity.Y(new f_2(), new PermissionCallbackAdapter((Object) this));
        this.settingsLauncher = (ActivityResultLauncher) activity.Y(new e_2(), new ActivityResultForwarder(this));
        // A second settings launcher with its own handler, so two settings flows can report their
        // results separately.
        this.secondSettingsLauncher = (ActivityResultLauncher) activity.Y(new e_2(), new ActivityResultRelay(this));
    }
}
