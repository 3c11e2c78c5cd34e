// Stand-in for a Compose internal (shrunk r0.h_2, a colour-space transfer function; not served): implemented by app/debug/DebugIapAction.
package r0;

public interface h_2 {
    double h(double value);
}
