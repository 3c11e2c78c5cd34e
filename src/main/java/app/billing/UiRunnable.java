/*
 * Runnable with two jobs picked by mode: 0 shows a message on the BaseIapActivity target through
 * MessageDisplay.b, any other value checks the DialogPermissionBottomBinding target's subtitle.
 */
package app.billing;

import app.binding.DialogPermissionBottomBinding;
import app.dispatch.LayoutRunnable;
import app.ui.handlers.BaseIapActivity;

import common.MessageDisplay;

public final class UiRunnable implements Runnable {
    public final Object target;
    public final int mode;

    public UiRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                MessageDisplay.b((BaseIapActivity) target, 2131952422);
                return;
            default:
                DialogPermissionBottomBinding binding = (DialogPermissionBottomBinding) target;
                // getLineCount is 0 before layout, so only a laid-out, wrapping subtitle queues
                // the follow-up on the divider view.
                if (binding.subtitleView.getLineCount() > 1) {
                    LayoutRunnable layoutRunnable = new LayoutRunnable(binding, 1);
                    binding.dividerView.post(layoutRunnable);
                    return;
                }
                return;
        }
    }
}
