// Stand-in for Firebase Crashlytics' HttpRequestFactory (shrunk Fd.c_2, not served): an argument of app/core/ServiceAdapter's settings constructor, which does not keep it.
package Fd;

public final class c_2 {
}
