// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.K_2, Format; not served): the creator field app/debug/DebugStaticHelper passes on. Nothing creates one.
package u6;

public final class K_2 {
    public static final Object H = null;
}
