// Stand-in for an ExoPlayer internal bundled by an ad SDK (the image decoder exception; not served): thrown by app/dispatch/LongStringHelper.
package image;

public class ImageDecodeException extends Exception {
    public ImageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public ImageDecodeException(Throwable cause) {
        super(cause);
    }
}
