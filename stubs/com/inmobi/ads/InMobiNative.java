// Stand-in for the InMobi ads SDK's native ad (not served): only the type the InMobi branch (kind 3)
// of app.callbacks2.ActionClickHandler passes on. No ad is loaded here.
package com.inmobi.ads;

public final class InMobiNative {
}
