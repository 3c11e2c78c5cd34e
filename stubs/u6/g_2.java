// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.g_2, Bundleable; not served): the type app/debug/DebugStaticHelper's creator makes.
package u6;

import android.os.Bundle;

public interface g_2 {
    interface a_2 {
        g_2 e(Bundle bundle);
    }
}
