// Stand-in for an InMobi ads SDK internal class (shrunk name Kl; not served): only the member
// app/dispatch/LayoutInflateSupplier calls (kind 0, an XML parse of the SDK). It parses nothing.
package com.inmobi.media;

import org.xmlpull.v1.XmlPullParser;

public class Kl {
    public static Object c(XmlPullParser parser, Kl parent) {
        return null;
    }
}
