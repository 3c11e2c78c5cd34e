/*
 * Bridges a map snapshot callback to a suspended coroutine. The bitmap, or null when no bitmap was
 * produced, resumes the continuation only while it is still active, so a snapshot that arrives
 * after cancellation is ignored.
 */
package app.ui.handlers;

import android.graphics.Bitmap;

import kotlinx.coroutines.CancellableContinuation;

import com.google.android.gms.maps.GoogleMap;

public final class SnapshotReadyAdapter implements GoogleMap.SnapshotReadyCallback {
    public final CancellableContinuation continuation;

    public SnapshotReadyAdapter(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    public final void onSnapshotReady(Bitmap bitmap) {
        CancellableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            if (bitmap != null) {
                continuation.resumeWith(bitmap);
            } else {
                continuation.resumeWith(null);
            }
        }
    }
}
