// Stand-in for a Play services measurement internal (com.google.android.gms.measurement.internal.zznp, not served): the type of zzhj.l that app/core/ServiceAdapter hands out. It holds nothing.
package com.google.android.gms.measurement.internal;

public final class zznp {
}
