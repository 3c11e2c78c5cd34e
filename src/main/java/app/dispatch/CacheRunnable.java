/*
 * Holds three untyped arguments and a kind, and passes them to one of two static calls when run.
 * Kind 0 hands a web asset cache config, a cache and a context to ho.a, and every other kind hands
 * an xa_2 and two strings to xa_2.b.
 */
package app.dispatch;

import android.content.Context;

import com.inmobi.media.core.config.models.AdConfig;
import com.inmobi.media.ho;
import com.inmobi.media.xa_2;

public final class CacheRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public CacheRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;

    }

    @Override
    public final void run() {

        switch (this.kind) {
            case 0: {
                // The call takes the config from first, then the cache from second and the context
                // from third.
                ho cache = (ho) this.second;
                Context obj = (Context) this.third;
                ho.a((AdConfig.WebAssetCacheConfig) this.first, cache, obj);
                return;
            }
            default: {
                xa_2 staff = (xa_2) this.first;
                String actualQ = (String) this.second;
                String or = (String) this.third;
                xa_2.b(staff, actualQ, or);
            }
        }
    }
}
