// Stand-in for an InMobi ads SDK internal class (shrunk name W_2; not served): only passed as an argument by GuardedCapturedLambda kind 4.
package com.inmobi.media;

public final class W_2 {
}
