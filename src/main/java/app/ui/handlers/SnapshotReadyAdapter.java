package app.ui.handlers;

import android.graphics.Bitmap;

import async.ResumableContinuation;

import com.google.android.gms.maps.GoogleMap;

public final class SnapshotReadyAdapter implements GoogleMap.SnapshotReadyCallback {
    public final ResumableContinuation continuation;

    public SnapshotReadyAdapter(ResumableContinuation continuation) {
        this.continuation = continuation;
    }

    public final void onSnapshotReady(Bitmap bitmap) {
        ResumableContinuation continuation = this.continuation;
        if (continuation.isActive()) {
            if (bitmap != null) {
                continuation.resumeWith(bitmap);
            } else {
                continuation.resumeWith(null);
            }
        }
    }
}
