// Stand-in for an ExoPlayer internal bundled by an ad SDK (the parser exception; not served): caught by app/dispatch/LongStringHelper.
package common;

import java.io.IOException;

public class MediaParseException extends IOException {
}
