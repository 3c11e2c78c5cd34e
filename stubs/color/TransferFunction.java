// Stand-in for a Compose internal (a colour-space transfer function; not served): implemented by app/dispatch/LongStringHelper.
package color;

public interface TransferFunction {
    double transfer(double value);
}
