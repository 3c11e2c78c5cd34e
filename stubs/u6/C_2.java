// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.C_2, the player implementation; not served): the field app/debug/DebugIapAction reads. Nothing creates one.
package u6;

public final class C_2 {
    public Object P;

    public static final class b_2 {
        public C_2 this$0;
    }
}
