// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zzab, not served): the type of zzhj.f that app/core/ServiceAdapter hands out. It holds nothing.
package com.google.android.gms.measurement.internal;

public final class zzab {
}
