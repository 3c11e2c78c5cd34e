// Stand-in for the image loader's core (a Coil internal filed under app.imaging; Coil is not served): only
// the lazily made memory cache the default kind of app/actions/SwitchInvoker reads. Nothing creates one.
package app.imaging;

public final class ImageLoaderCore {
    public kotlin.Lazy lazyCache;
}
