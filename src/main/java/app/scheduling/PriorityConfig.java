package app.scheduling;

import java.util.Set;

/**
 * For one priority: the base delay and the longest allowed delay in milliseconds, and the flags the
 * job waits for.
 */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set<SchedulingPolicy.Flag> flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set<SchedulingPolicy.Flag> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
