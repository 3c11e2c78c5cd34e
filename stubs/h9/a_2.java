// Stand-in for Firebase Crashlytics' HttpGetRequest (shrunk h9.a_2, not served): the header map app/core/ServiceAdapter fills. Nothing sends it.
package h9;

import java.util.HashMap;

public final class a_2 {
    public final HashMap<String, String> c = new HashMap<>();
}
