// Stand-in for a Compose internal (a colour-space's transfer parameters; not served): read by app/move/CallbackAdapter. Nothing creates one.
package colorspace;

public final class TransferCoefficients {
    public double threshold;
    public double linearScale;
    public double gamma;
    public double offset;
    public double scale;
}
