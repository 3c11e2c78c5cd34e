/*
 * An HttpClientCall subclass that only passes its client to the parent.
 */
package httpclient;

import client.HttpClientCore;

public final class SavedHttpClientCall extends HttpClientCall {
    public SavedHttpClientCall(HttpClientCore client) {
        super(client);
    }
}
