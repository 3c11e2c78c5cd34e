/*
 * Function that packs a kind code with two captured objects. When kind is 0, invoke calls Jc_2.a
 * with both captured values and the argument cast to InMobiNative, and returns that call's result.
 * Any other kind ignores the argument and releases the captured Lock.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Jc_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import sync.Lock;

public final class AdNativeFunction implements Function1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public AdNativeFunction(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Jc_2.a((Jc_2) this.first, (AdMetaInfo) this.second, (InMobiNative) obj);
            default:
                ((Lock) this.first).release(null);
                return Unit.INSTANCE;
        }
    }
}
