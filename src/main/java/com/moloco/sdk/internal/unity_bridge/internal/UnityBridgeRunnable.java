/*
 * Runs one of two deferred actions chosen by kind. The target and payload are cast to the types
 * that kind expects. The first action reports a failed show to a Unity callback. The other
 * replaces the holder's surface texture and surface, tells every listener about the new surface,
 * and only then frees the old ones.
 */
package com.moloco.sdk.internal.unity_bridge.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.moloco.sdk.internal.unity_bridge.MolocoUnityShowCallback;
import com.moloco.sdk.publisher.MolocoAdError;

import m7.j_2;

public final class UnityBridgeRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * The target and payload must match the kind, because run casts them without checking and a
     * mismatch throws ClassCastException.
     */
    public UnityBridgeRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    @Override
    public final void run() {
        // Kind 0 reports a failed ad show; any other kind swaps in a new surface and releases the old one.
        switch (kind) {
            case 0:
                MolocoAdError molocoAdError = (MolocoAdError) payload;
                ((MolocoUnityShowCallback) target).onAdShowFailed(molocoAdError.getAdUnitId(), molocoAdError.toString());
                break;
            default:
                j_2 surfaceTextureHolder = (j_2) target;
                // The old texture and surface are captured before being overwritten, so they can
                // still be released after the swap.
                SurfaceTexture surfaceTexture = surfaceTextureHolder.g;
                Surface surface = surfaceTextureHolder.h;
                SurfaceTexture surfaceTexture2 = (SurfaceTexture) payload;
                // The new Surface is created and stored before the listeners run, so any of them
                // reading the holder sees the new pair.
                Surface surface2 = new Surface(surfaceTexture2);
                surfaceTextureHolder.g = surfaceTexture2;
                surfaceTextureHolder.h = surface2;
                // Listeners are told before the old objects are freed, so they can move off the
                // old surface while it is still valid.
                for (j_2.b_2 listener : surfaceTextureHolder.a) {
                    listener.b(surface2);
                }
                // Both old objects are null on the first swap, when there was nothing to replace.
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                break;
        }
    }
}
