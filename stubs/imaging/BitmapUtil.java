// Stand-in for an ExoPlayer internal bundled by an ad SDK (the bitmap decoding helper; not served): called by app/dispatch/LongStringHelper. It decodes nothing.
package imaging;

import android.graphics.Bitmap;

import java.io.IOException;

public final class BitmapUtil {
    public static Bitmap decode(int length, byte[] data) throws IOException {
        throw new IOException("no decoder in this build");
    }
}
