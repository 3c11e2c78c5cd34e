/*
 * Returns the bytes a Bitmap occupies. It uses getAllocationByteCount when that call succeeds and
 * otherwise estimates width × height × bytes per pixel. A recycled bitmap is rejected with an
 * IllegalStateException whose message includes its size and config.
 */
package app.imageutil;

import android.graphics.Bitmap;

import org.jetbrains.annotations.NotNull;

public final class BitmapSizes {
   public static final int byteCountOf(@NotNull Bitmap bitmap) {
      if(bitmap.isRecycled()) {
         StringBuilder message = new StringBuilder("Cannot obtain size for recycled bitmap: ");
         message.append(bitmap);
         message.append(" [");
         message.append(bitmap.getWidth());
         message.append(" x ");
         message.append(bitmap.getHeight());
         message.append("] + ");
         message.append(bitmap.getConfig());
         throw new IllegalStateException(message.toString().toString());
      } else {
         int byteCount;
         try {
            // Any exception here falls back to the estimate. For example, a 100×50 RGB_565 bitmap
            // gives 100*50*2 = 10000.
            byteCount = bitmap.getAllocationByteCount();
         } catch (Exception e) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int bytesPerPixel;
            // ALPHA_8 counts as 1 byte, RGB_565 and ARGB_4444 as 2, and RGBA_F16 as 8. Every other
            // config, including a null config, counts as 4.
            if(bitmap.getConfig() == Bitmap.Config.ALPHA_8) {
               bytesPerPixel = 1;
            } else if(bitmap.getConfig() != Bitmap.Config.RGB_565 && bitmap.getConfig() != Bitmap.Config.ARGB_4444) {
               if(bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
                  bytesPerPixel = 8;
               } else {
                  bytesPerPixel = 4;
               }
            } else {
               bytesPerPixel = 2;
            }

            byteCount = width * height * bytesPerPixel;
         }
         return byteCount;
      }
   }
}
