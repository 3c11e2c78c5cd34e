// Stand-in for a myTarget ads SDK internal (a banner ad response; not served): named by app/debug/DebugLocationAction's SDK callback. Nothing creates one.
package adsdk;

public final class StandardAd implements AdResponse {
}
