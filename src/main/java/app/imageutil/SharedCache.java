package app.imageutil;

import cache.DiskCache;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/*
 * Shared holder for the image disk cache.
 */
public final class SharedCache {
   /**
    * Starts out null and stays null until something assigns it, so readers must handle null.
    */
   @Nullable
   public static DiskCache cache;
   @NotNull
   public static final SharedCache shared = new SharedCache();
}
