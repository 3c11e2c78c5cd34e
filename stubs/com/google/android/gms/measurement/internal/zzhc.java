// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zzhc, the scheduler; not served): the calls app/core/ServiceAdapter makes. Nothing is run.
package com.google.android.gms.measurement.internal;

public final class zzhc {
    public void w(Runnable task) {
    }

    public void n() {
    }
}
