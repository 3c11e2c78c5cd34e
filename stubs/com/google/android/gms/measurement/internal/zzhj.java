// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zzhj, the measurement host; not served): the fields and checks app/core/ServiceAdapter reads. Nothing creates one.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;

public final class zzhj {
    public Context a;
    public zzab f;
    public P7.B_2 h;
    public zzfw i;
    public zzhc j;
    public zznp l;
    public Clock n;

    public static void b(Object component) {
    }

    public static void d(Object component) {
    }
}
