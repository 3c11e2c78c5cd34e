// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): the type the InMobi branch of app/navigation2/ValueMapper casts to. Nothing creates one.
package com.inmobi.media;

public final class I2_2 {
    private I2_2() {}
}
