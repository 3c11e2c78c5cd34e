/*
 * Keeps the distance-tick HandlerThread and its handler so both can be stopped together.
 */
package app.map.tracking;

import android.os.HandlerThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ThreadHolder {
    @NotNull public HandlerThread thread;
    @Nullable public DistanceTickHandler handler;

    /** Stops the ticks and ends the thread (the service's onDestroy). */
    public void clear() {
        if (handler != null) {
            // Pending ticks are dropped first, so quitSafely finds nothing queued to finish.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (thread != null) {
            thread.quitSafely();
        }
    }
}
