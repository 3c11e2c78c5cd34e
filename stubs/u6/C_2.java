// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.C_2, the player implementation; not served): the fields app/debug/DebugIapAction and TaskCallback read. Nothing creates one.
package u6;

public final class C_2 {
    public Object O;
    public Object P;

    public static final class b_2 {
        public C_2 this$0;
    }
}
