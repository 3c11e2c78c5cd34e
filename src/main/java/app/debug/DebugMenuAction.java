/*
 * Runs one of two menu actions on a DebugActivity, depending on kind. Kind 0 starts the screen
 * launched by DebugLauncher. Any other kind opens the theme settings dialog. Neither branch keeps
 * state of its own.
 */
package app.debug;

import app.dialog.ThemeSettingsDialog;
import app.helper.DebugLauncher;

import gps.speedometer.gpsspeedometer.odometer.activity.debug.DebugActivity;

import kotlin.reflect.KProperty;

public final class DebugMenuAction implements widget.EventListener {
    public final int kind;
    public final DebugActivity activity;

    /**
     * kind is fixed at construction and read on every event.
     */
    public DebugMenuAction(DebugActivity debugActivity, int i) {
        this.kind = i;
        this.activity = debugActivity;
    }

    @Override
    public final void onEvent() {
        DebugActivity debugActivity = this.activity;
        switch (this.kind) {
            case 0: {
                KProperty<Object>[] properties = DebugActivity.bindingProperties;
                DebugLauncher.INSTANCE.getClass();
                // The launcher is called statically with the activity as the starting context.
                DebugLauncher.launch(debugActivity);
                return;
            }
            default: {
                KProperty<Object>[] properties = DebugActivity.bindingProperties;
                // A new dialog is created on every click, so no dialog state carries over between
                // openings.
                new ThemeSettingsDialog(debugActivity).show();
                return;
            }
        }
    }
}
