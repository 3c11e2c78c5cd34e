// Stand-in for an InMobi ads SDK internal class (shrunk name la_2; not served): the call DispatchCapturedLambda kind 5 makes. It does nothing.
package com.inmobi.media;

public final class la_2 {
    public static Object a(la_2 target, c6_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
