// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by the InMobi branch (default kind) of app/navigation2/ValueMapper. It does nothing.
package com.inmobi.media;

public final class bk {
    public static Object a(I2_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
