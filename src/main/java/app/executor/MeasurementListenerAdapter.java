/*
 * Adapts a zzdq object to the zzkk interface by passing every call straight to it, with arguments
 * and results handed over as they are. Several methods call delegate methods with different names,
 * so the mapping has to be read per method rather than assumed from names.
 */
package app.executor;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzdq;
import com.google.android.gms.measurement.internal.zzkk;

import java.util.List;
import java.util.Map;

public final class MeasurementListenerAdapter implements zzkk {
  @Override
  public final void a(String str, String str2, Bundle bundle) {
    this.delegate.zza(str, str2, bundle);
  }

  @Override
  public final List<Bundle> b(String str, String str2) {
    return this.delegate.zza(str, str2);
  }

  @Override
  public final Map<String, Object> c(String str, String str2, boolean z) {
    return this.delegate.zza(str, str2, z);
  }

  /**
   * d forwards to zzb while a forwards to zza with the same three arguments, so swapping them
   * would change which delegate call runs.
   */
  @Override
  public final void d(String str, String str2, Bundle bundle) {
    this.delegate.zzb(str, str2, bundle);
  }

  @Override
  public final int zza(String str) {
    return this.delegate.zza(str);
  }

  @Override
  public final void zza(Bundle bundle) {
    this.delegate.zza(bundle);
  }

  @Override
  public final void zzb(String str) {
    this.delegate.zzb(str);
  }

  @Override
  public final void zzc(String str) {
    this.delegate.zzc(str);
  }

  /**
   * zzf through zzj are shifted by one on the delegate: zzf calls zza(), zzg calls zzf(), zzh
   * calls zzg(), zzi calls zzh() and zzj calls zzi().
   */
  @Override
  public final long zzf() {
    return this.delegate.zza();
  }

  @Override
  public final String zzg() {
    return this.delegate.zzf();
  }

  @Override
  public final String zzh() {
    return this.delegate.zzg();
  }

  @Override
  public final String zzi() {
    return this.delegate.zzh();
  }

  @Override
  public final String zzj() {
    return this.delegate.zzi();
  }

  /**
   * Set once in the constructor; a null delegate makes every method throw NullPointerException.
   */
  public final zzdq delegate;

  public MeasurementListenerAdapter(zzdq zzdq) {
    this.delegate = zzdq;
  }
}
