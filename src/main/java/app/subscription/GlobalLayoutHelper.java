/*
 * Holds the state for keyboard detection on a FeedbackActivity: start registers the
 * KeyboardLayoutListener on the decor view's tree observer, and that listener reads lastBottom and
 * listener back from this object. Call release to unregister it.
 */
package app.subscription;

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity.KeyboardListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * feedback页面，用于监听键盘的状态
 */
public final class GlobalLayoutHelper {

    @NotNull
    public final FeedbackActivity activity;
    @Nullable
    public KeyboardListener listener;
    @NotNull
    public final KeyboardLayoutListener layoutListener;
    /**
     * Bottom of the last visible frame seen, in pixels; KeyboardLayoutListener rewrites it on each
     * change.
     */
    public int lastBottom;

    public GlobalLayoutHelper(@NotNull FeedbackActivity activity) {
        this.activity = activity;
        // The same listener instance is used for both add and remove, which is what allows release
        // to unregister it.
        layoutListener = new KeyboardLayoutListener(this);
        // -100 表示还没有记录过可见区域的底部位置
        lastBottom= -100;
    }

    /** Starts watching the window's visible frame and reports keyboard changes to listener. */
    public void start(@NotNull KeyboardListener listener) {
        this.listener = listener;
        activity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /** Stops watching; nothing is reported after this. */
    public void release() {
        activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        listener = null;
    }
}
