package app.map.tracking;

import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Per-session timing and smoothing state for speed updates.
 */
public final class SpeedState {
    public long startTime;
    public long lastTime;
    public boolean active;
    public int index;
    @Nullable public Job job;
    @NotNull public final SpeedSmoother speedFilter = new SpeedSmoother();
}
