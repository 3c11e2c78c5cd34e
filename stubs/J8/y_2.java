// Stand-in for a Guava internal bundled by an ad SDK (shrunk J8.y_2; not served): the static field app/debug/DebugStaticHelper reads. It holds nothing.
package J8;

public final class y_2 {
    public static final b_2 b = null;

    public static final class b_2 {
    }
}
