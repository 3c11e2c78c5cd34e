// Stand-in for a Jetpack Compose graphics internal (the colour-space transfer function; not in this
// build): the interface app.callbacks.CallbackAdapter implements.
package colorspace;

public interface DoubleTransfer {
    double transfer(double input);
}
