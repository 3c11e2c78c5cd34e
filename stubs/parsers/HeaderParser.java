// Stand-in for an ExoPlayer internal bundled by an ad SDK (an extractor; not served): made by app/dispatch/LongStringHelper's extractor factory. It reads nothing.
package parsers;

import extractor.Extractor;

public final class HeaderParser implements Extractor {
}
