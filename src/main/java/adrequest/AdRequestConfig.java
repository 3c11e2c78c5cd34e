/*
 * Holds the settings for one ad request: a request id, an order string that must not be empty, and
 * an optional keyed bundle of extras.
 */
package adrequest;

import android.text.TextUtils;

public final class AdRequestConfig {
    public final KeyedBundle extras;
    public final String order;
    public final String requestId;

    public AdRequestConfig(String requestId, String order, KeyedBundle extras) {
        // TextUtils.isEmpty is true for both null and "", so either one throws here. Only order is
        // checked: requestId and extras may be null.
        if (TextUtils.isEmpty(order)) {
            throw new IllegalArgumentException("Please set ADRequestList.ORDER_NULL as param.");
        } else {
            this.requestId = requestId;
            this.extras = extras;
            this.order = order;
        }
    }
}
