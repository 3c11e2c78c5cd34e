// Stand-in for an InMobi ads SDK internal class (shrunk name mh; not served): only the members the
// InMobi branches of app.actions.CapturedLambda (kind 2) and ViewActionInvoker (kind 1) call. They do nothing.
package com.inmobi.media;

public final class mh {
    public static Object a(mh target, hh value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object a(mh target, Zg value) {
        return kotlin.Unit.INSTANCE;
    }
}
