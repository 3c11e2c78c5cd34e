// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk h7.n_2, TrackSelectionOverride; not served): made by app/debug/DebugStaticHelper. It holds nothing.
package h7;

import java.util.List;

public final class n_2 implements u6.g_2 {
    public n_2(V6.N_2 group, List trackIndices) {
    }
}
