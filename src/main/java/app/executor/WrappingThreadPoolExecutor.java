/*
 * Thread pool that passes every task reaching execute through zzcy.zza().zza before queuing it, so
 * the pool runs the returned runnable rather than the one given.
 */
package app.executor;

import com.google.android.gms.internal.measurement.zzcy;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class WrappingThreadPoolExecutor extends ThreadPoolExecutor {
  @Override
  public final void execute(Runnable runnable) {
    // ThreadPoolExecutor's submit and invokeAll also route through execute, so tasks given that
    // way are wrapped too.
    super.execute(zzcy.zza().zza(runnable));
  }

  /**
   * Core size, maximum size, keep-alive time and unit, and the work queue are passed unchanged to
   * ThreadPoolExecutor.
   */
  public WrappingThreadPoolExecutor(int i, int i2, long j, TimeUnit timeUnit,
      BlockingQueue<Runnable> blockingQueue) {
    super(i, i2, j, timeUnit, blockingQueue);
  }
}
