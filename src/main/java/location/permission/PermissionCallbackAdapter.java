/*
 * A single adapter type serves four callback interfaces, and each method casts the stored callback
 * object to the type it needs. Method b reads the current location permission through the fragment
 * held by a LocationPermissionRequestState and passes it to the pending location callback. Method
 * a forwards an item and payload to the stored handler, and the bid-token method forwards its
 * token and error type to the mediation adapter.
 */
package location.permission;

import W9.Y0_2;
import W9.f2_2;
import W9.j2_2;

import app.simulation.MapDefaults;

import com.google.ads.mediation.moloco.MolocoMediationAdapter;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.moloco.sdk.publisher.MolocoAdError;
import com.moloco.sdk.publisher.MolocoBidTokenListener;
import com.my.target.X_2;

import java.util.List;
import kotlin.jvm.functions.Function1;
import androidx.activity.result.ActivityResultCallback;

public final class PermissionCallbackAdapter implements ActivityResultCallback, X_2.b_2, MolocoBidTokenListener, i2.l_2.a_2 {
    /**
     * Its real type depends on which method will be called on this instance. A mismatch throws
     * ClassCastException.
     */
    public final Object callback;

    public PermissionCallbackAdapter(Object obj) {
        this.callback = obj;
    }

    public PermissionCallbackAdapter(p2.b_2.a_2 source, List list) {
        this.callback = list;
    }

    @Override
    public void a(j2_2 item, Y0_2 payload) {
        ((X9.a_2) this.callback).a((f2_2) item, payload);
    }

    @Override
    public void b(Object obj) {
        LocationPermissionRequestState locationPermissionRequestState = (LocationPermissionRequestState) this.callback;
        androidx.fragment.app.m_2 fragment = locationPermissionRequestState.fragment;
        // This is false unless fragment.y() returns true. The value passed in obj is not
        // consulted; the answer comes from the current permission state.
        boolean hasAnyGranted = fragment.y() ? MapDefaults.hasLocationPermission(fragment.Z()) : false;
        Function1<? super Boolean, ?> resumeContinuationCallback = locationPermissionRequestState.locationResultCallback;
        if (resumeContinuationCallback != null) {
            resumeContinuationCallback.invoke(Boolean.valueOf(hasAnyGranted));
        }
        // Clearing the field after delivery means a later call finds no pending callback and does
        // nothing.
        locationPermissionRequestState.locationResultCallback = null;
    }

    @Override
    public void onBidTokenResult(String token, MolocoAdError.ErrorType errorType) {
        MolocoMediationAdapter.b((SignalCallbacks) this.callback, token, errorType);
    }

    @Override
    public void invoke(Object obj) {
    }
}
