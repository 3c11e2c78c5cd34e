// Stand-in for an InMobi ads SDK internal class (shrunk name Ge; not served): the calls the SDK branches (kind 2) of app/actions/TabActionInvoker and ButtonActionInvoker make. They do nothing.
package com.inmobi.media;

public final class Ge_2 {
    public static Object a(Ge_2 target, boolean value) { return kotlin.Unit.INSTANCE; }
    public static Object b(Ge_2 target, boolean value) { return kotlin.Unit.INSTANCE; }
}
