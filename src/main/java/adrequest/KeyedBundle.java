/*
 * Pairs a fixed key string with an Android Bundle that starts out empty.
 */
package adrequest;

import android.os.Bundle;

public final class KeyedBundle {
    public final String key;
    /**
     * Not final, so callers may replace the bundle the constructor makes.
     */
    public Bundle bundle = null;

    public KeyedBundle(String str) {
        key = str;
        bundle = new Bundle();
    }
}
