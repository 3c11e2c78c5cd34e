/*
 * Runnable choosing between two static helper calls by kind code. Code 0 passes a LinkedHashMap
 * and a Context to L5_2.a. Any other code passes an e2_2 and an AdMetaInfo to e2_2.b.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.media.L5_2;

import java.util.LinkedHashMap;

public final class LinkedMapRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * Holds a Context only for code 0, and for any other code it must hold the AdMetaInfo.
     */
    public final Object context;

    public LinkedMapRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.context = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                L5_2.a((LinkedHashMap) this.target, (Context) this.context);
                return;
            default:
                com.inmobi.media.e2_2.b((com.inmobi.media.e2_2) this.target, (AdMetaInfo) this.context);
                return;
        }
    }
}
