// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package ts;

import collect.ArrayFixedList;

public final class ReaderFactory {
    public final int flags;
    public final ArrayFixedList formats;

    public ReaderFactory(int flags, ArrayFixedList formats) {
        this.flags = flags;
        this.formats = formats;
    }
}
