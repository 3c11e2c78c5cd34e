// Stand-in for an InMobi ads SDK internal class (shrunk name xn; not served): the target of
// app/ui/handlers/SplashStepAction's SDK branch (kind 1). It holds nothing.
package com.inmobi.media;

public final class xn {
}
