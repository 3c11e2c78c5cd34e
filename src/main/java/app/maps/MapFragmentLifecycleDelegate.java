/*
 * Adapts a MapFragment's lifecycle onto its remote IMapFragmentDelegate, forwarding each call and
 * rethrowing every RemoteException as the unchecked RuntimeRemoteException. Methods that take a
 * state Bundle do not pass it to the delegate directly. Each one makes a fresh childState, calls
 * zzca.b(state, childState), calls the delegate with childState, then calls zzca.b(childState,
 * state). onCreate also copies the MapOptions parcelable from the fragment's arguments, and e
 * reads MapOptions from its options bundle. getMapAsync wraps an OnMapReadyCallback in
 * MapFragmentReadyAdapter for the delegate.
 */
package app.maps;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.VisibleForTesting;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IMapFragmentDelegate;
import com.google.android.gms.maps.internal.MapLifecycleDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

@VisibleForTesting
public final class MapFragmentLifecycleDelegate implements MapLifecycleDelegate
{
    /**
     * Remote side that every method below forwards to.
     */
    public final IMapFragmentDelegate delegate;
    /**
     * Within this class, read only by onCreate to get the fragment's arguments.
     */
    public final MapFragment fragment;

    public MapFragmentLifecycleDelegate( MapFragment fragment, IMapFragmentDelegate delegate )
    {
        this.delegate = delegate;

        Preconditions.i( fragment );
        this.fragment = fragment;
    }



    public final void getMapAsync(OnMapReadyCallback callback)
    {
        try
        {
            // The adapter turns the IGoogleMapDelegate it is later given into a GoogleMap for
            // callback.
            MapFragmentReadyAdapter adapter = new MapFragmentReadyAdapter( callback );

            delegate.f( adapter );
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException( exception );
        }
    }

    @Override
    public final void d()
    {
        try
        {
            // Plain forward; the only extra work is converting RemoteException.
            delegate.d();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void e( Activity activity, Bundle options, Bundle state )
    {
        try
        {
            // options must be non-null; a missing key gives a null mapOptions, and a value of
            // another type throws ClassCastException.
            GoogleMapOptions mapOptions = (GoogleMapOptions) options.getParcelable("MapOptions");

            Bundle childState = new Bundle();
            zzca.b(state, childState);

            delegate.v( new ObjectWrapper<>(activity), mapOptions, childState );

            // Runs only if the delegate call returns normally; on RemoteException, state gets no
            // second zzca.b call.
            zzca.b(childState, state);
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final View f( LayoutInflater inflater, ViewGroup container, Bundle state )
    {
        try
        {
            Bundle childState = new Bundle();
            zzca.b(state, childState);

            // The inflater and container are passed inside ObjectWrapper, and the result comes
            // back as a wrapper that is unwrapped below.
            IObjectWrapper wrapper = delegate.b( new ObjectWrapper<>(inflater), new ObjectWrapper<>(container), childState );

            zzca.b(childState, state);
            // The unwrapped object is cast to View, so any other type throws ClassCastException.
            return (View) ObjectWrapper.h1(wrapper);
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onCreate(Bundle state)
    {
        try
        {
            Bundle childState = new Bundle();
            zzca.b(state, childState);

            // Null arguments or arguments without the key skip this step, and childState reaches
            // the delegate without an entry added here.
            Bundle args = fragment.getArguments();
            if ((args != null) && (args.containsKey("MapOptions")))
            {
                // This happens after zzca.b has been called with state and before
                // delegate.onCreate, so the delegate sees childState after both steps.
                zzca.c(childState, "MapOptions", args.getParcelable("MapOptions"));
            }

            delegate.onCreate(childState);

            zzca.b(childState, state);
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onDestroy()
    {
        try
        {
            delegate.onDestroy();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onLowMemory()
    {
        try
        {
            delegate.onLowMemory();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onPause()
    {
        try
        {
            delegate.onPause();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onResume()
    {
        try
        {
            delegate.onResume();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle recycle)
    {
        try
        {
            // The same fresh-bundle round trip as the other state methods, so recycle itself never
            // reaches the delegate.
            Bundle localBundle = new Bundle();
            zzca.b(recycle, localBundle);
            this.delegate.onSaveInstanceState(localBundle);
            zzca.b(localBundle, recycle);
            return;
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onStart()
    {
        try
        {
            delegate.onStart();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }

    @Override
    public final void onStop()
    {
        try
        {
            delegate.onStop();
        }
        catch (RemoteException exception)
        {
            throw new RuntimeRemoteException(exception);
        }
    }
}
