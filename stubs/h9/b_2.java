// Stand-in for Firebase Crashlytics' HttpResponse (shrunk h9.b_2, not served): the status code and body app/core/ServiceAdapter.parseSettingsResponse reads.
package h9;

public final class b_2 {
    public int a;
    public String b;
}
