/*
 * Builds a street view panorama fragment's delegate lazily and replays panorama-ready callbacks
 * queued before it existed. a stores the listener and calls createStreetViewDelegate. That method
 * returns until activity and lifecycleListener are set and while a is non-null. On success a
 * StreetViewFragmentLifecycleDelegate is reported to the listener, each queued
 * OnStreetViewPanoramaReadyCallback is passed to getStreetViewPanoramaAsync on a, and the queue is
 * cleared.
 */
package app.maps;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.zzcb;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import lifecycle.DelegateReadyListener;

@VisibleForTesting
public final class DeferredStreetViewFragmentHelper extends DeferredLifecycleHelper
{
    /**
     * Public and not assigned by this class; creation waits until it is set and
     * createStreetViewDelegate is called again.
     */
    public Activity activity;

    public DelegateReadyListener lifecycleListener;

    /**
     * Raw list expected to hold OnStreetViewPanoramaReadyCallback entries; any other type fails
     * the cast in the replay loop.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public final StreetViewPanoramaFragment fragment;

    @VisibleForTesting
    public DeferredStreetViewFragmentHelper( StreetViewPanoramaFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void a( DelegateReadyListener listener )
    {
        lifecycleListener = listener;
        createStreetViewDelegate();
    }

    public final void createStreetViewDelegate()
    {
        // A repeat call returns here while a is non-null, so an existing delegate is never
        // replaced.
        if ((activity == null) || (lifecycleListener == null) || (a != null)) return;

        try
        {
            MapsInitializer.b( activity );

            IStreetViewPanoramaFragmentDelegate delegate = zzcb.a( activity ).n( new ObjectWrapper<>( activity ) );

            // Reported before the loop, which then reads a and casts it to
            // StreetViewFragmentLifecycleDelegate; the cast throws if a holds anything else.
            lifecycleListener.onDelegateCreated( new StreetViewFragmentLifecycleDelegate( fragment, delegate ) );

            for (Iterator it = pendingCallbacks.iterator(); it.hasNext(); )
            {
                OnStreetViewPanoramaReadyCallback callback = (OnStreetViewPanoramaReadyCallback) it.next();

                ((StreetViewFragmentLifecycleDelegate) a).getStreetViewPanoramaAsync( callback );
            }

            // Reached only when every dispatch succeeds; a thrown RuntimeRemoteException leaves
            // all entries queued.
            pendingCallbacks.clear();
        }
        catch (RemoteException exception)
        {
            // RemoteException becomes the unchecked RuntimeRemoteException, so it escapes both
            // this method and a.
            throw new RuntimeRemoteException( exception );
        }
        catch (GooglePlayServicesNotAvailableException localGooglePlayServicesNotAvailableException)
        {
            // Play services are unavailable; no delegate is created.
        }
    }
}
