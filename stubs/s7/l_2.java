// Stand-in for a Google Mobile Ads internal (shrunk s7.l_2, not served): builds the ad service for app/callbacks/ListenerAdapter; it does nothing.
package s7;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzaw;
import com.google.android.gms.ads.internal.client.zzcy;

public final class l_2 {
    public l_2(zzaw client, Context context) {
    }

    public Object d(Context context, boolean flag) {
        return new zzcy();
    }
}
