// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package playerutil;

public final class ListenerList {
    public interface Event {
        void invoke(Object listener);
    }
}
