// Stand-in for an InMobi ads SDK internal class (shrunk name c6_2; not served): only passed as an
// argument by NaviTabCallback.
package com.inmobi.media;

public final class c6_2 {
}
