package app.scheduling;

/**
 * When work of each priority may run.
 */
public interface SchedulingPolicy {
    /** Conditions a job waits for. */
    enum Flag {
        NETWORK_UNMETERED,
        DEVICE_IDLE,
        DEVICE_CHARGING
    }
}
