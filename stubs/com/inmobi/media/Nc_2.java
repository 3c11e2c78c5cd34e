// Stand-in for an InMobi ads SDK internal class (shrunk name Nc_2; not served): the call the InMobi
// branch (kind 3) of app/actions/SwitchInvoker makes. It does nothing.
package com.inmobi.media;

public final class Nc_2 {
    public static Object c(Nc_2 target) {
        return kotlin.Unit.INSTANCE;
    }
}
