/*
 * Forwards each window visibility change, with its visibility value, to Jo.a together with the
 * video stream handler given at construction.
 */
package app.dispatch;

import android.view.ViewTreeObserver;

import com.inmobi.media.Jo;

import video.VideoStreamHandler;

public final class WindowVisibilityListener implements ViewTreeObserver.OnWindowVisibilityChangeListener {
    /**
     * Only passed to Jo.a; nothing else in this class reads or changes it.
     */
    public final VideoStreamHandler callback;

    public WindowVisibilityListener(VideoStreamHandler callback) {
        this.callback = callback;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        Jo.a(this.callback, visibility);
    }
}
