package app.fragmentation;

/**
 * Lazily created singleton holding the fragmentation mode.
 */
public final class FragmentationConfig {

    /**
     * The singleton instance, volatile for double-checked locking.
     */
    public static volatile FragmentationConfig sInstance;

    /**
     * Fragmentation mode, 0 when the instance is created.
     */
    public int mMode;

    /**
     * Returns the singleton instance, creating it with double-checked locking.
     *
     * @return The singleton instance of FragmentationConfig
     */
    public static FragmentationConfig getInstance() {

        if (sInstance == null) {

            synchronized (FragmentationConfig.class) {

                // Checked again under the lock, since another thread may have created the instance
                // after the first check.
                if (sInstance == null) {

                    FragmentationConfig config = new FragmentationConfig();
                    config.mMode = 0;

                    // Assigned only after mMode is set, so no thread reads a half-built instance
                    // through the volatile field.
                    sInstance = config;

                }
            }
        }

        return sInstance;
    }
}
