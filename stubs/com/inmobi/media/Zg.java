// Stand-in for an InMobi ads SDK internal class (shrunk name Zg; not served): only the type the InMobi
// branch (kind 2) of app.actions.CapturedLambda passes on.
package com.inmobi.media;

public final class Zg {
}
