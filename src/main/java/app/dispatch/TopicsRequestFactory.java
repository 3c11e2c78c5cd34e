/*
 * Returns a new, unconfigured builder for an Android ad services topics request on each call.
 */
package app.dispatch;

import android.adservices.topics.GetTopicsRequest;

public final class TopicsRequestFactory {
    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
