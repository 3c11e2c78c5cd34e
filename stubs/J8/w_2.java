// Stand-in for a Guava internal bundled by an ad SDK (shrunk J8.w_2, ImmutableList; not served): the list app/debug/DebugStaticHelper copies out. It holds nothing.
package J8;

public class w_2 {
    public Object[] toArray(Object[] array) {
        return array;
    }
}
