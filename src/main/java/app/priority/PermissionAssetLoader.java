package app.priority;

/**
 * Priority of a scheduled upload: every value needs a {@link app.scheduling.PriorityConfig} in a
 * {@link app.scheduling.DefaultSchedulingPolicy}.
 */
public enum PermissionAssetLoader {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
