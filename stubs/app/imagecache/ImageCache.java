// Stand-in for the image loader's memory cache (a Coil internal filed under app.imagecache; Coil is not
// served): only the type the default kind of app/actions/SwitchInvoker returns. It holds nothing.
package app.imagecache;

public final class ImageCache {
}
