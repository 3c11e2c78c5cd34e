// Stand-in for an InMobi ads SDK internal class (shrunk name oi; not served): only the type app/actions/ActionInvoker kind 1 casts to. Nothing creates one.
package com.inmobi.media;

public final class oi {
}
