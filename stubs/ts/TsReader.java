// Stand-in for a media3 (ExoPlayer) internal named by app.ui.ModuleHelper's player roles; the app plays no media
// through it. Only the members ModuleHelper uses.
package ts;

import extractor.Extractor;
import mediautil.TimeAdjuster;
import subtitle.SubtitleParser;

public final class TsReader implements Extractor {
    public TsReader(int mode, int flags, SubtitleParser.Factory parserFactory, TimeAdjuster timeAdjuster, ReaderFactory readerFactory) {
    }
}
