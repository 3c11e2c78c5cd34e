package app.scheduling;

import app.data.FCMDataManager;
import app.priority.PermissionAssetLoader;

import java.util.Map;

/**
 * A scheduling policy made of a clock and one {@link PriorityConfig} per priority.
 */
public final class DefaultSchedulingPolicy implements SchedulingPolicy {
    public final FCMDataManager clock;
    public final Map<PermissionAssetLoader, PriorityConfig> configs;

    public DefaultSchedulingPolicy(FCMDataManager clock, Map<PermissionAssetLoader, PriorityConfig> configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
