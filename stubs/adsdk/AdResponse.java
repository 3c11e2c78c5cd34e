// Stand-in for a myTarget ads SDK internal (an ad response; not served): named by app/debug/DebugLocationAction's SDK callback.
package adsdk;

public interface AdResponse {
}
