// Stand-in for a datatransport internal (the priority mapping; not served): read by app/dispatch/LongStringHelper.
package encoding;

public final class PriorityCodec {
    public static Object fromValue(int value) {
        return null;
    }
}
