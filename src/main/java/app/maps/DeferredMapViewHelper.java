/*
 * Builds a map view's delegate on demand from the stored context and GoogleMapOptions, then hands
 * queued map-ready callbacks to it. Unlike the fragment helpers, it needs no later setup: a stores
 * the listener and attempts creation at once, returning early when a is already non-null. Each
 * queued callback is wrapped in a MapViewReadyAdapter and passed to f on the delegate field of the
 * PermissionAssetLoader held in a. The queue is then cleared.
 */
package app.maps;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapViewDelegate;
import com.google.android.gms.maps.internal.zzcb;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import lifecycle.DelegateReadyListener;

@VisibleForTesting
public final class DeferredMapViewHelper extends DeferredLifecycleHelper
{
    public final Context context;
    public final GoogleMapOptions options;

    public DelegateReadyListener lifecycleListener;
    /**
     * Raw list expected to hold OnMapReadyCallback entries; each is cast during the replay loop.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public final MapView mapView;

    @VisibleForTesting
    public DeferredMapViewHelper( MapView mapView, Context context, GoogleMapOptions options )
    {
        this.mapView = mapView;
        this.context = context;
        this.options = options;
    }


    @Override
    public final void a( DelegateReadyListener listener )
    {
        // The listener is replaced even when a is already set, in which case nothing else happens.
        lifecycleListener = listener;

        if (a != null)
            return;

        try
        {
            MapsInitializer.b(context);

            IMapViewDelegate delegate = zzcb.a( context ).M( new ObjectWrapper<>( context ), options );

            // With a null delegate nothing is reported, and queued callbacks wait for a later call
            // to a.
            if (delegate == null)
                return;

            lifecycleListener.onDelegateCreated( new PermissionAssetLoader( mapView, delegate ) );

            for (Iterator it = pendingCallbacks.iterator(); it.hasNext(); )
            {
                // Callbacks go to the wrapped delegate's f through a MapViewReadyAdapter rather
                // than through a method on PermissionAssetLoader; a must hold a
                // PermissionAssetLoader or the cast throws.
                OnMapReadyCallback callback = (OnMapReadyCallback) it.next();

                ((PermissionAssetLoader) a).delegate.f( new MapViewReadyAdapter( callback ) );
            }

            // Skipped if any dispatch throws RuntimeRemoteException, which leaves the whole queue
            // in place.
            pendingCallbacks.clear();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException( exception );
        }
        catch (GooglePlayServicesNotAvailableException localGooglePlayServicesNotAvailableException)
        {
            // Play services are unavailable; no delegate is created.
        }
    }
}
