// Stand-in for an InMobi ads SDK internal class (shrunk name zc_2; not served): the static call
// app/location/ViewActionHandler kind 4 makes. It does nothing.
package com.inmobi.media;

public final class zc_2 {
    public static Object a(int[] values, I2_2 arg) { return kotlin.Unit.INSTANCE; }
}
