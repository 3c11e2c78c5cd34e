// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package playeranalytics;

public interface PlayerEventListener {
}
