// Stand-in for an InMobi ads SDK internal class (shrunk name W_2; not served): only the type
// GuardedCapturedLambda kind 4 and app/callbacks2/ViewClickHandler kind 3 pass on. Nothing creates one.
package com.inmobi.media;

public final class W_2 {
    private W_2() {}
}
