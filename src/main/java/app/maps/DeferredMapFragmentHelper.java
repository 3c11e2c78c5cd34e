/*
 * Builds the map fragment's delegate lazily and replays map-ready callbacks that were queued
 * before the delegate existed. a stores the listener and tries creation at once.
 * createFragmentDelegate can run again later, and it returns until activity and lifecycleListener
 * are both set and while a is still null. On success the new MapFragmentLifecycleDelegate is
 * reported to the listener, each queued callback is passed to getMapAsync on a, and the queue is
 * emptied.
 */
package app.maps;

import android.app.Activity;
import android.os.RemoteException;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.DeferredLifecycleHelper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.zzcb;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.Iterator;

import lifecycle.DelegateReadyListener;

@VisibleForTesting
public final class DeferredMapFragmentHelper extends DeferredLifecycleHelper
{
    /**
     * Public and not assigned by this class; while it is null createFragmentDelegate returns at
     * once, so a delegate appears only after it is set and createFragmentDelegate runs again.
     */
    public Activity activity;

    public DelegateReadyListener lifecycleListener;
    /**
     * Raw list expected to hold OnMapReadyCallback entries; any other type throws
     * ClassCastException in the replay loop.
     */
    public final ArrayList pendingCallbacks = new ArrayList();
    public final MapFragment fragment;

    @VisibleForTesting
    public DeferredMapFragmentHelper( MapFragment fragment )
    {
        this.fragment = fragment;
    }

    @Override
    public final void a( DelegateReadyListener listener )
    {
        lifecycleListener = listener;
        createFragmentDelegate();
    }

    public final void createFragmentDelegate()
    {
        // While a is non-null, repeat calls return here, so a second delegate is never built on
        // top of an existing one.
        if ((activity == null) || (lifecycleListener == null) || (a != null)) return;

        try
        {
            MapsInitializer.b( activity );
            IMapFragmentDelegate delegate = zzcb.a( activity ).S( new ObjectWrapper<>( activity ) );

            // A null delegate leaves the listener uncalled and pendingCallbacks intact, so a later
            // call can retry.
            if (delegate == null)
                return;

            lifecycleListener.onDelegateCreated( new MapFragmentLifecycleDelegate(fragment, delegate) );

            // The loop reads a, not the local object, so a must hold a
            // MapFragmentLifecycleDelegate by now or the cast throws.
            for (Iterator it = pendingCallbacks.iterator(); it.hasNext(); )
            {
                OnMapReadyCallback callback = (OnMapReadyCallback) it.next();

                ((MapFragmentLifecycleDelegate) a).getMapAsync( callback );
            }

            // Reached only when every dispatch succeeds; RuntimeRemoteException is unchecked, so a
            // throw from getMapAsync skips this and every entry stays queued, including ones
            // already sent.
            pendingCallbacks.clear();
        }
        catch (RemoteException exception)
        {
            // The checked RemoteException is rethrown unchecked, so callers of a and
            // createFragmentDelegate need no throws clause.
            throw new RuntimeRemoteException( exception );
        }
        catch (GooglePlayServicesNotAvailableException localGooglePlayServicesNotAvailableException)
        {
            // Play services are unavailable; no delegate is created.
        }
    }
}
