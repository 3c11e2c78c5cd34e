package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

// Holds the Android context for media components
public final class MediaContext {

  /**
   * Required non-null; no copy is made.
   */
  @NotNull
  public final Context context;

  public MediaContext(@NotNull Context context) {
    this.context = context;
  }
}
