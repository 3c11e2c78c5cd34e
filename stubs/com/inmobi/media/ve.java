// Stand-in for an InMobi ads SDK internal class (shrunk name ve; not served): only the type app/actions/ActionInvoker kind 2 casts to. Nothing creates one.
package com.inmobi.media;

public final class ve {
}
