// Stand-in for a Compose internal (shrunk r0.o_2, a colour-space's transfer parameters; not served): read by app/debug/DebugIapAction. Nothing creates one.
package r0;

public final class o_2 {
    public double a;
    public double b;
    public double c;
    public double d;
    public double e;
}
