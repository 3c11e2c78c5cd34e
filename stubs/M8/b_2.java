// Stand-in for a Guava internal bundled by an ad SDK (shrunk M8.b_2, Ints; not served): the list view app/debug/DebugStaticHelper calls. It lists nothing.
package M8;

import java.util.Collections;
import java.util.List;

public final class b_2 {
    public static List y(int[] values) {
        return Collections.emptyList();
    }
}
