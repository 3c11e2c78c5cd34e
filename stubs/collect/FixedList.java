// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package collect;

public class FixedList {
    public static final Cursor EMPTY_CURSOR = new Cursor();

    public static class Cursor {
    }
}
