/*
 * Wraps a checked-change listener so the switch item view recolors its switch for the new state
 * before the wrapped listener receives the same button and state.
 */
package ui.binding;

import android.widget.CompoundButton;

import gps.speedometer.gpsspeedometer.odometer.view.SettingsSwitchItemView;

public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final SettingsSwitchItemView view;
    public final CompoundButton.OnCheckedChangeListener listener;

    public SwitchCheckedListener(SettingsSwitchItemView view, CompoundButton.OnCheckedChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        SettingsSwitchItemView this_apply = this.view;
        // Colors are updated first, so the wrapped listener runs against a view that already shows
        // z.
        this_apply.updateSwitchColors(z);
        this.listener.onCheckedChanged(compoundButton, z);
    }
}
