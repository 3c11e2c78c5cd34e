package app.data;

/**
 * The wall clock a scheduling policy measures its delays against.
 */
public class FCMDataManager {
    public long getTime() {
        return System.currentTimeMillis();
    }
}
