// Stand-in for a Guava internal bundled by an ad SDK (shrunk J8.S_2, the empty ImmutableList; not served): read by app/debug/DebugStaticHelper.
package J8;

public final class S_2 extends w_2 {
    public static final w_2 e = new S_2();
}
