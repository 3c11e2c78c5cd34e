// Stand-in for an ExoPlayer internal bundled by an ad SDK (the bitmap decoder; not served): implemented by app/dispatch/LongStringHelper.
package decode;

import android.graphics.Bitmap;

import image.ImageDecodeException;

public interface BitmapDecoder {
    Bitmap decode(int length, byte[] data) throws ImageDecodeException;
}
