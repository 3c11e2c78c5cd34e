// Stand-in for a Play services measurement internal interface (shrunk P7.u1, not served): the measurement host's getters that app/core/ServiceAdapter implements.
package P7;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzfw;
import com.google.android.gms.measurement.internal.zzhc;

public interface u1 {
    zzhc zzl();

    Context zza();

    zzfw zzj();

    Clock zzb();

    zzab zzd();
}
