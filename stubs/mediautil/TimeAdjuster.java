// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package mediautil;

public final class TimeAdjuster {
    public final long firstSampleTimestampUs;

    public TimeAdjuster(long firstSampleTimestampUs) {
        this.firstSampleTimestampUs = firstSampleTimestampUs;
    }
}
