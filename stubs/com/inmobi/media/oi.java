// Stand-in for an InMobi ads SDK internal class (shrunk name oi; not served): only the type
// ClickActionHandler kind 2 and app/actions/ActionInvoker kind 1 pass on. Nothing creates one.
package com.inmobi.media;

public final class oi {
}
