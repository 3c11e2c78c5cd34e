// Stand-in for an InMobi ads SDK internal class (shrunk name tm; not served): the click target that
// sm.a is given (app/dispatch/ClickHandler kind 0). It has no members.
package com.inmobi.media;

public class tm {
}
