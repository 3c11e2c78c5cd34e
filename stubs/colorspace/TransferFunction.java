// Stand-in for a Compose internal (a colour-space transfer function; not served): implemented by app/move/CallbackAdapter.
package colorspace;

public interface TransferFunction {
    double transform(double value);
}
