/*
 * Wraps a checked-change listener so that the item view's tint is updated to the new checked state
 * before the wrapped listener hears of the change.
 */
package ui.binding;

import android.widget.CompoundButton;

import gps.speedometer.gpsspeedometer.odometer.view.SettingsImageSwitchItemView;

public final class SettingsImageSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsImageSwitchItemView view;
    public final CompoundButton.OnCheckedChangeListener listener;

    public SettingsImageSwitchListener(SettingsImageSwitchItemView view, CompoundButton.OnCheckedChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsImageSwitchItemView this_apply = this.view;
        // The tint is updated first, so the wrapped listener runs against a view that already
        // shows z.
        this_apply.updateTint(z);
        this.listener.onCheckedChanged(compoundButton, z);
    }
}
