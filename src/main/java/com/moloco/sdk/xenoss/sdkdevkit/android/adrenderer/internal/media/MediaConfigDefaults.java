/*
 * Fallback settings: chunk size 512000, streaming off, and a one-second minimum playable duration
 * on timeout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import org.jetbrains.annotations.NotNull;

public final class MediaConfigDefaults {

  @NotNull
  public static final MediaConfig defaultConfig = new MediaConfig(512000, false, 1.0);
}
