package app.map.tracking;

import android.os.HandlerThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Pairs the distance worker thread with its handler, which may not be created yet.
 */
public final class ThreadHolder {
    @NotNull public HandlerThread thread;
    @Nullable public DistanceTickHandler handler;
}
