// Stand-in for a myTarget ads SDK internal (a native ad card, filed under the adsdk package; not
// served): only the type app.location.SearchClickListener kind 3 passes on.
package adsdk;

public final class NativeCard {
}
