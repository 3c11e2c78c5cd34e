// Stand-in for a myTarget ads SDK internal (a load failure; not served): named by app/debug/DebugLocationAction's SDK callback.
package adsdk;

public final class AdFailure {
}
