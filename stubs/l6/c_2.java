// Stand-in for a Firebase datatransport internal (shrunk l6.c_2, not served): the holder of a Context that app/core/ServiceAdapter.get reads. Nothing creates one.
package l6;

public final class c_2 {
    public Object a;
}
