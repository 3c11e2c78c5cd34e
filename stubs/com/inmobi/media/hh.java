// Stand-in for an InMobi ads SDK internal class (shrunk name hh; not served): only the type the InMobi
// branch (kind 1) of app.actions.ViewActionInvoker passes on.
package com.inmobi.media;

public final class hh {
}
