// Stand-in for Firebase Crashlytics' InstallIdProvider.InstallIds (shrunk d9.c_2, not served): the installation id app/core/ServiceAdapter sends as a header.
package d9;

public final class c_2 {
    public String a;
}
