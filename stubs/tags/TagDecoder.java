// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package tags;

public final class TagDecoder {
    public interface FrameFilter {
        boolean matchesTag(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
