package tracing;

/**
 * Global switch of the settings-row views (app/ui/items): when true, the sizes in their descriptors
 * are pixels; when false (the default) they are dp, and text sizes sp.
 */
public final class TraceLogger {
    public static boolean usePixels = false;

    private TraceLogger() {
    }
}
