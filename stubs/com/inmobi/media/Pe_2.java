// Stand-in for an InMobi ads SDK internal class (shrunk name Pe_2; not served): only the type the
// InMobi branch (kind 4) of app.callbacks2.ActionClickHandler passes on.
package com.inmobi.media;

public final class Pe_2 {
}
