// Stand-in for Firebase Crashlytics' SettingsRequest (shrunk k9.g_2, not served): the fields app/core/ServiceAdapter puts into the settings request. Nothing creates one.
package k9;

public final class g_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    /** The install-id provider: c() gives the install ids (d9.c_2). */
    public IdProvider e;
    public String f;
    public String g;
    public String h;
    public int i;

    public interface IdProvider {
        Object c();
    }
}
