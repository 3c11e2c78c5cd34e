/*
 * Adapts a StreetViewPanoramaFragment's lifecycle onto its remote
 * IStreetViewPanoramaFragmentDelegate. It forwards each call and rethrows every RemoteException as
 * the unchecked RuntimeRemoteException. State bundles never go to the delegate directly: a fresh
 * childState is made, zzca.b is called with (state, childState) before the delegate call and with
 * (childState, state) after it. onCreate also copies the StreetViewPanoramaOptions parcelable from
 * the fragment's arguments when present. getStreetViewPanoramaAsync wraps callbacks in
 * StreetViewReadyAdapter so the delegate can report the ready panorama.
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
import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanoramaFragment;
import com.google.android.gms.maps.internal.IStreetViewPanoramaFragmentDelegate;
import com.google.android.gms.maps.internal.StreetViewLifecycleDelegate;
import com.google.android.gms.maps.internal.zzca;
import com.google.android.gms.maps.model.RuntimeRemoteException;

@VisibleForTesting
public final class StreetViewFragmentLifecycleDelegate implements StreetViewLifecycleDelegate
{
    /**
     * Remote side that every method below forwards to.
     */
    public final IStreetViewPanoramaFragmentDelegate delegate;
    /**
     * Within this class, read only by onCreate to get the fragment's arguments.
     */
    public final StreetViewPanoramaFragment fragment;

    public StreetViewFragmentLifecycleDelegate(StreetViewPanoramaFragment fragment, IStreetViewPanoramaFragmentDelegate delegate)
    {
        Preconditions.i( delegate );
        this.delegate = delegate;

        Preconditions.i( fragment );
        this.fragment = fragment;
    }

    public final void getStreetViewPanoramaAsync( OnStreetViewPanoramaReadyCallback callback )
    {
        try
        {
            // StreetViewReadyAdapter builds a StreetViewPanorama from the delegate it is given and
            // passes it to callback.
            delegate.S0( new StreetViewReadyAdapter( callback ) );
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
            // Unlike the map fragment version, the options bundle is never read; only the activity
            // and childState reach the delegate.
            Bundle childState = new Bundle();
            zzca.b(state, childState);
            delegate.A0(new ObjectWrapper<>(activity), childState);
            // Runs only if A0 returns normally; on RemoteException, state gets no second zzca.b
            // call.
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
            IObjectWrapper wrapper = delegate.b( new ObjectWrapper<>( inflater ), new ObjectWrapper<>( container ), childState );

            zzca.b(childState, state);
            // The unwrapped object is cast to View, so any other type throws ClassCastException.
            return (View) ObjectWrapper.h1( wrapper );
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
            if ((args != null) && (args.containsKey("StreetViewPanoramaOptions")))
            {
                // This happens after zzca.b has been called with state and before
                // delegate.onCreate, so the delegate sees childState after both steps.
                zzca.c(childState, "StreetViewPanoramaOptions", args.getParcelable("StreetViewPanoramaOptions"));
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
            delegate.onSaveInstanceState(localBundle);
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
