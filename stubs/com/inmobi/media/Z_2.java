// Stand-in for an InMobi ads SDK internal class (shrunk name Z_2; not served): the call GuardedCapturedLambda kind 4 makes. It does nothing.
package com.inmobi.media;

public final class Z_2 {
    public static Object a(Z_2 target, W_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
