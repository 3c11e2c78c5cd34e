// Stand-in for the InMobi ads SDK's native ad (not served): only the type the app's merged click
// handlers hand to the SDK internals. Nothing creates one.
package com.inmobi.ads;

public class InMobiNative {
}
