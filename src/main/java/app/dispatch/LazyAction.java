/*
 * Kotlin no-argument function whose result depends on kind. Kind 0 returns Kl.b applied to a
 * parser and a Kl, and any other kind runs the second function only when the first value source
 * holds true.
 */
package app.dispatch;

import com.inmobi.media.Kl;

import kotlin.jvm.functions.Function0;

import org.xmlpull.v1.XmlPullParser;

import state.ValueSource;

import kotlin.Unit;

public final class LazyAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public LazyAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Kl.b((XmlPullParser) first, (Kl) second);
            default:
                // The value is unboxed from Boolean, so a null value throws instead of counting as
                // false; Unit is returned whether or not the function ran.
                if ((Boolean) ((ValueSource) first).getValue()) {
                    Function0 inst = (Function0) this.second;
                    inst.invoke();
                }
                return Unit.INSTANCE;
        }

    }
}
