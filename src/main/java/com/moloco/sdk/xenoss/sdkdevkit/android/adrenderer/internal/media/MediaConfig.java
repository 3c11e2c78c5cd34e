/*
 * Value object whose equality covers its three fields; the clean-up limit is a constant in
 * hashCode and toString, so it never tells two instances apart.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media;

import app.ui.ModuleHelper;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Media download and streaming settings; the disk clean-up limit is fixed
public final class MediaConfig {

  public final int chunkSize;
  public final boolean isStreamingEnabled;
  public final double minStreamingPlayableDurationOnTimeoutSecs;

  public MediaConfig(int chunkSize, boolean isStreamingEnabled, double minStreamingPlayableDurationOnTimeoutSecs) {
    this.chunkSize = chunkSize;
    this.isStreamingEnabled = isStreamingEnabled;
    this.minStreamingPlayableDurationOnTimeoutSecs = minStreamingPlayableDurationOnTimeoutSecs;
  }

@Override
public boolean equals(@Nullable Object object0) {
    if(this == object0) {
        return true;
    }
    if(!(object0 instanceof MediaConfig)) {
        return false;
    }
    if(this.chunkSize != ((MediaConfig)object0).chunkSize) {
        return false;
    }
    if(this.isStreamingEnabled != ((MediaConfig)object0).isStreamingEnabled) {
        return false;
    }
    // Unlike ==, Double.compare treats two NaN durations as equal and 0.0 and -0.0 as different,
    // which keeps equals consistent with Double.hashCode.
    return Double.compare(this.minStreamingPlayableDurationOnTimeoutSecs, ((MediaConfig)object0).minStreamingPlayableDurationOnTimeoutSecs) == 0;
}

@Override  // java.lang.Object
public int hashCode() {
    // Folds chunkSize, the streaming flag and the duration with multiplier 31, then adds the hash
    // of the constant 0xC800000. That constant adds the same amount to every instance, so equal
    // configs still hash alike.
    return (ModuleHelper.combineHash(Integer.hashCode(this.chunkSize) * 0x1F, 0x1F, this.isStreamingEnabled)//
               + Double.hashCode(this.minStreamingPlayableDurationOnTimeoutSecs)) * 0x1F//
           + Integer.hashCode(0xC800000);
}

@NotNull
public String toString() {
    // The fixed limit prints as 209715200.
    return "MediaConfig(chunkSize=" + this.chunkSize + ", isStreamingEnabled=" + this.isStreamingEnabled + ", minStreamingPlayableDurationOnTimeoutSecs=" + this.minStreamingPlayableDurationOnTimeoutSecs + ", mediaCacheDiskCleanUpLimit=" + 0xC800000 + ')';
}
}
