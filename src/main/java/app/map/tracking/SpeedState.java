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

    // LocationTracker.filterLocation's still and over-speed detection
    /** Too-fast fixes in a row. */
    public int speedHighCount;
    /** Time of the first too-slow fix of the current slow run, 0 outside a run. */
    public long lastStillTime;
    public boolean lastHasAltitude;
    /** Time of the last fix that fed intervalStats, 0 after a break. */
    public long lastUpdateTime;
    @Nullable public Job stillJob;
    /** Intervals between fixes, in seconds. */
    @NotNull public final IntervalStats intervalStats = new IntervalStats();

    /**
     * Mean and standard deviation of the last 20 fix intervals; before any sample the mean is one
     * second (the 1 Hz fix rate) and the deviation 0.
     */
    public static final class IntervalStats {
        private final float[] samples = new float[20];
        private int count;
        private int next;
        public float average = 1.0f;
        public float deviation = 0.0f;

        public void add(float seconds) {
            samples[next] = seconds;
            next = (next + 1) % samples.length;
            if (count < samples.length) count++;
            float sum = 0f;
            for (int i = 0; i < count; i++) sum += samples[i];
            average = sum / count;
            float squares = 0f;
            for (int i = 0; i < count; i++) squares += (samples[i] - average) * (samples[i] - average);
            deviation = (float) Math.sqrt(squares / count);
        }
    }
}
