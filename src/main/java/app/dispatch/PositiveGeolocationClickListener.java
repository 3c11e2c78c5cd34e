/*
 * Dialog click listener that passes the stored geolocation callback and origin, together with the
 * dialog and the clicked button, to the static Nh.a handler.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.inmobi.media.Nh;

public final class PositiveGeolocationClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    /**
     * Takes the origin first and the callback second, the reverse of field order.
     */
    public PositiveGeolocationClickListener(String str, GeolocationPermissions.Callback callback) {
        this.callback = callback;
        this.origin = str;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Nh.a(this.callback, this.origin, dialogInterface, i);
    }
}
