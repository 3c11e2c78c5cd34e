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
    public int lastBottom;

    public GlobalLayoutHelper(@NotNull FeedbackActivity activity) {
        this.activity = activity;
        layoutListener = new KeyboardLayoutListener(this);
        // -100 表示还没有记录过可见区域的底部位置
        lastBottom= -100;
    }
}
