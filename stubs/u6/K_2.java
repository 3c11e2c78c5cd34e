// Stand-in for an ExoPlayer internal bundled by an ad SDK (shrunk u6.K_2, Format; not served): the creator field app/debug/DebugStaticHelper passes on and the fields app/core/ServiceAdapter's track-name role reads. Nothing creates one.
package u6;

public final class K_2 {
    public static final Object H = null;
    public String b;
    public String c;
    public int e;
    public int h;
    public String i;
    public String l;
    public int q;
    public int r;
    public int y;
    public int z;
}
