/*
 * Runnable carrying a kind code and three captured objects. Kind 0 forwards them to Ik.a and kind
 * 1 forwards them to la_2.a. Any other kind reports a failed ad load through the load callback,
 * with the error turned into text.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.media.Ik;
import com.inmobi.media.gi;
import com.inmobi.media.la_2;
import com.moloco.sdk.internal.unity_bridge.MolocoUnityLoadCallback;
import com.moloco.sdk.publisher.MolocoAdError;

public final class FailureCallbackRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public FailureCallbackRunnable(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Ik.a((com.inmobi.media.l1_2) this.first, (Ik) this.second, (InMobiAdRequestStatus) this.third);
                return;
            case 1:
                la_2.a((la_2) this.first, (gi) this.second, (Context) this.third);
                return;
            default:
                {
                    // The callback receives the error only as its toString text. If third is null,
                    // toString throws NullPointerException before the callback runs.
                    String message = ((MolocoAdError) this.third).toString();
                    ((MolocoUnityLoadCallback) this.first).onAdLoadFailed((String) this.second, message);
                    return;
                }
        }
    }
}
