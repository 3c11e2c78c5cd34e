package app.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * A bitmap effect (a blur) in three steps: prepare for a buffer and radius (false when it cannot
 * run), process an input into an output, and release what prepare held.
 */
public interface BitmapProcessor {
    boolean prepare(Context context, Bitmap buffer, float radius);

    void process(Bitmap input, Bitmap output);

    void release();
}
