/*
 * Zero-argument supplier bound to two values. Code 0 passes an XML parser and a Kl to Kl.e. Any
 * other code passes a c_2 and a w5_2 to c_2.a.
 */
package app.dispatch;

import com.inmobi.media.Kl;
import com.inmobi.media.w5_2;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

public final class ParserOrConfigSupplier implements Function0 {
    public final int kind;
    public final Object source;
    /**
     * Holds the Kl for code 0 and the w5_2 otherwise, and it is the second argument of whichever
     * call runs.
     */
    public final Object config;

    public ParserOrConfigSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.source = obj;
        this.config = obj2;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Kl.e((XmlPullParser) this.source, (Kl) this.config);
            default:
                return com.inmobi.media.c_2.a((com.inmobi.media.c_2) this.source, (w5_2) this.config);
        }
    }
}
