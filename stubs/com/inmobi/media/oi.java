// Stand-in for an InMobi ads SDK internal class (shrunk name oi; not served): only passed as an argument by ClickActionHandler kind 2.
package com.inmobi.media;

public final class oi {
}
