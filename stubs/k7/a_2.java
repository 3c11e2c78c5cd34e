// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk k7.a_2, BundleableUtil; not served): the list read app/debug/DebugStaticHelper calls. It reads nothing.
package k7;

import java.util.List;

public final class a_2 {
    public static J8.w_2 a(Object creator, List list) {
        return J8.S_2.e;
    }
}
