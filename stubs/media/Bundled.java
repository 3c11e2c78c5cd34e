// Stand-in for an ExoPlayer internal bundled by an ad SDK (Bundleable; not served): made by app/dispatch/LongStringHelper's creator.
package media;

import android.os.Bundle;

public interface Bundled {
    interface Creator {
        Bundled fromBundle(Bundle bundle);
    }
}
