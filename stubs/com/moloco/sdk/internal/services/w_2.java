// Stand-in for an ads SDK internal class (com.moloco.sdk.internal.services; shrunk name, not served): the service whose context an SDK branch of app/actions/ServiceFactory reads. It does nothing.
package com.moloco.sdk.internal.services;

public final class w_2 {
    public android.content.Context a;
}
