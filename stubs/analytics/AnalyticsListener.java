// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles and the
// ExoPlayer branches of app.callbacks.ResultCallback2; the app plays no media through it. Only the
// members those classes use.
package analytics;

public interface AnalyticsListener {
    final class EventTime {
    }

    default void onMediaLoad(source.LoadData loadData) {
    }
}
