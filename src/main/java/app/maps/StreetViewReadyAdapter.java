/*
 * Turns the remote panorama-ready notification into a StreetViewPanorama for an
 * OnStreetViewPanoramaReadyCallback.
 * StreetViewFragmentLifecycleDelegate.getStreetViewPanoramaAsync creates one adapter per request.
 */
package app.maps;

import com.google.android.gms.maps.OnStreetViewPanoramaReadyCallback;
import com.google.android.gms.maps.StreetViewPanorama;
import com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate;
import com.google.android.gms.maps.internal.zzbr;

public final class StreetViewReadyAdapter extends zzbr
{
    public final OnStreetViewPanoramaReadyCallback callback;

    public StreetViewReadyAdapter( OnStreetViewPanoramaReadyCallback callback )
    {
        this.callback = callback;
    }

    @Override
    public final void p( IStreetViewPanoramaDelegate delegate )
    {
        // Each call to p wraps the delegate it receives in a new StreetViewPanorama before handing
        // it on.
        StreetViewPanorama panorama = new StreetViewPanorama(delegate);
        callback.a(panorama);
    }
}
