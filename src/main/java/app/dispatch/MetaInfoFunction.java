/*
 * One-argument function whose kind code selects one of two static handlers. The target and two
 * extra values are bound at construction, and the call's argument is passed last. Code 0 expects
 * the argument to be a Throwable, and any other code expects an InMobiNative.
 */
package app.dispatch;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiNative;
import com.inmobi.media.Aa_2;
import com.inmobi.media.Jc_2;
import com.inmobi.media.de_2;

import concurrent.TaskHandle;

import kotlin.jvm.functions.Function1;

public final class MetaInfoFunction implements Function1 {
    public final int kind;
    public final Object target;
    public final Object second;
    /**
     * For code 0 this must be a TaskHandle rather than an AdMetaInfo, because that branch casts it
     * so.
     */
    public final Object metaInfo;

    public MetaInfoFunction(Object obj, Object obj2, Object obj3, int i) {
        this.kind = i;
        this.target = obj;
        this.second = obj2;
        this.metaInfo = obj3;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return Aa_2.a((Aa_2) this.target, (String) this.second, (TaskHandle) this.metaInfo, (Throwable) obj);
            default:
                return Jc_2.a((Jc_2) this.target, (de_2) this.second, (AdMetaInfo) this.metaInfo, (InMobiNative) obj);
        }
    }
}
