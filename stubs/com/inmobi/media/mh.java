// Stand-in for an InMobi ads SDK internal class (shrunk name mh; not served): only the member the
// InMobi branch (kind 2) of app.actions.CapturedLambda calls. It does nothing.
package com.inmobi.media;

public final class mh {
    public static Object a(mh target, Zg value) {
        return kotlin.Unit.INSTANCE;
    }
}
