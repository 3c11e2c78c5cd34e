// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zznc, not served): the host and scheduler app/core/ServiceAdapter.a reads. Nothing creates one.
package com.google.android.gms.measurement.internal;

public final class zznc {
    public zzhj l;

    public zzhc zzl() {
        return new zzhc();
    }
}
