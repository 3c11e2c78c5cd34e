// Stand-in for an ads SDK internal class (com.inmobi.media; shrunk name, not served): called by the SDK branch (kind 4) of app/ui/handlers/ClickHandler. It does nothing.
package com.inmobi.media;

public final class hf_2 {
    public static Object a(hf_2 target, Throwable error) { return kotlin.Unit.INSTANCE; }
}
