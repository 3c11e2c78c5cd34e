// Stand-in for Play services' app-set id (play-services-appset, not served here): only the type the
// InMobi branch (kind 1) of app/navigation2/ValueMapper casts to. Nothing creates one.
package com.google.android.gms.appset;

public final class AppSetIdInfo {
    private AppSetIdInfo() {}
}
