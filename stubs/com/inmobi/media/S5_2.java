// Stand-in for an InMobi ads SDK internal class (shrunk name S5_2; not served): the call DispatchCapturedLambda kind 4 makes. It does nothing.
package com.inmobi.media;

import org.json.JSONObject;

public final class S5_2 {
    public static Object a(S5_2 target, JSONObject json) {
        return kotlin.Unit.INSTANCE;
    }
}
