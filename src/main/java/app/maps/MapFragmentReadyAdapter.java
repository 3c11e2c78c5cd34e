/*
 * Bridges the remote map-ready notification to an OnMapReadyCallback.
 * MapFragmentLifecycleDelegate.getMapAsync creates one adapter per request, and F wraps the
 * IGoogleMapDelegate it receives in a GoogleMap for the callback.
 */
package app.maps;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.zzar;

public final class MapFragmentReadyAdapter extends zzar
{
    public final OnMapReadyCallback callback;

    public MapFragmentReadyAdapter( OnMapReadyCallback callback )
    {
        this.callback = callback;
    }



    @Override
    public final void F( IGoogleMapDelegate delegate )
    {
        // A new GoogleMap is built on every call, so repeated notifications give the callback
        // distinct wrappers.
        GoogleMap map = new GoogleMap( delegate );

        callback.a( map );
    }
}
