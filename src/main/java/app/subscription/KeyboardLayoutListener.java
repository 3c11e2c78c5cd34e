/*
 * Detects the soft keyboard from changes in the bottom of the window's visible frame. Each layout
 * pass compares the new bottom with GlobalLayoutHelper.lastBottom: a shrink of more than a quarter
 * of the screen height counts as shown, a growth by the same amount counts as hidden, and smaller
 * moves only update the stored value.
 */
package app.subscription;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.ui4.DimensionUtils;
import app.ui4.StatusBarUtils;

import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity;
import gps.speedometer.gpsspeedometer.odometer.activity.FeedbackActivity.KeyboardListener;

import logging.Logger;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final GlobalLayoutHelper owner;

    public KeyboardLayoutListener(GlobalLayoutHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void onGlobalLayout() {
        GlobalLayoutHelper global = this.owner;
        Rect outRect = new Rect();
        FeedbackActivity activity = global.activity;
        Window window = activity.getWindow();
        // Without a window or decor view the rect stays empty, so bottom reads 0.
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(outRect);
            }
        }
        int bottom = outRect.bottom;
        int lastBottom = global.lastBottom;
        if (bottom != lastBottom) {
            // The first pass only records a baseline.
            if (lastBottom != -100) {
                // Example with a 2000 px screen and a threshold of 500: bottom going from 1900 to
                // 1100 gives 800, reported as shown with 800; going back to 1900 gives -800,
                // reported as hidden; 1900 to 1800 gives 100 and reports nothing.
                int keyboardHeight = lastBottom - bottom;
                // 可见区域缩小超过屏幕高度的四分之一时视为键盘弹出
                if (keyboardHeight > DimensionUtils.getScreenHeight(activity) / 4) {
                    KeyboardListener keyboardListener = global.listener;
                    if (keyboardListener != null) {
                        StatusBarUtils.updateStatusBar(activity);
                        FeedbackActivity.updateMarginOffset(keyboardListener.outer, true, keyboardHeight);
                    }
                } else if (-keyboardHeight > DimensionUtils.getScreenHeight(activity) / 4) {
                    KeyboardListener keyboardListener2 = global.listener;
                    if (keyboardListener2 != null) {
                        Logger.tag("KeyboardHelper").log("hideKeyboard: ");
                        FeedbackActivity.updateMarginOffset(keyboardListener2.outer, false, 0);
                    }
                }
            }
            // This is updated even when no listener is set, so the baseline keeps following the
            // frame.
            global.lastBottom = bottom;
        }
    }
}
