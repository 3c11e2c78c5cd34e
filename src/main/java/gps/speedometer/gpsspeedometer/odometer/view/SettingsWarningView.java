/*
 * Settings section for speed warnings, inflated from settings_warning: three switch rows (warning,
 * sound, vibrate) and a speed-limit row. Switch changes arrive in onCheckedChanged, are matched to
 * a row by its inner switch view, and go to one optional SpeedWarningItemClickListener. Clicks on
 * the speed-limit row go through LazyClickHelper to onLazyClick, which reports them to the same
 * listener. When no listener is set, every event is dropped.
 */
package gps.speedometer.gpsspeedometer.odometer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import click.LazyClickListener;

import click.LazyClickHelper;

import gps.speedometer.gpsspeedometer.odometer.R;

import runtime.Checks;

public final class SettingsWarningView extends ConstraintLayout implements LazyClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Single receiver for all four events; may be null, and setting a new one replaces the old.
     */
    public SpeedWarningItemClickListener speedWarningItemClickListener;
    public final SettingsSpeedLimitView speedLimitView;
    public final SettingsSwitchItemView soundSwitch;
    public final SettingsSwitchItemView vibrateSwitch;
    public final SettingsSwitchItemView warningSwitch;

    /**
     * Callbacks for the warning section; each switch callback receives the new checked state.
     */
    public interface SpeedWarningItemClickListener {
        void onSoundChanged(boolean isChecked);

        void onWarningChanged(boolean isChecked);

        void onSpeedLimitClicked();

        void onVibrateChanged(boolean isChecked);
    }

    public SettingsWarningView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.settings_warning, this);
        // The layout must contain all four ids; otherwise a field is null and the listener calls
        // below throw.
        View viewFindViewById = findViewById(R.id.waringSwitchView);
        this.warningSwitch = (SettingsSwitchItemView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.settingsSpeedLimitView);
        this.speedLimitView = (SettingsSpeedLimitView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.soundSwitchView);
        this.soundSwitch = (SettingsSwitchItemView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.vibrateSwitchView);
        this.vibrateSwitch = (SettingsSwitchItemView) viewFindViewById4;
        // This view handles all three switch rows, so onCheckedChanged must tell the rows apart by
        // comparing with each getSwitchView.
        this.warningSwitch.setOnCheckedChangeListener(this);
        this.soundSwitch.setOnCheckedChangeListener(this);
        this.vibrateSwitch.setOnCheckedChangeListener(this);
        this.speedLimitView.setOnClickListener(this);
    }

    public final SpeedWarningItemClickListener getOnSpeedWaringItemClickListener() {
        return this.speedWarningItemClickListener;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Only react to changes made by the user
        if (compoundButton == null || !compoundButton.isPressed()) {
            return;
        }
        // Checks run in the order warning, sound, vibrate, and the first row whose switch matches
        // handles the event.
        if (compoundButton.equals(this.warningSwitch.getSwitchView())) {
            SpeedWarningItemClickListener speedWarningItemClickListener = this.speedWarningItemClickListener;
            if (speedWarningItemClickListener != null) {
                speedWarningItemClickListener.onWarningChanged(isChecked);
                return;
            }
            return;
        }
        if (compoundButton.equals(this.soundSwitch.getSwitchView())) {
            SpeedWarningItemClickListener speedWarningItemClickListener2 = this.speedWarningItemClickListener;
            if (speedWarningItemClickListener2 != null) {
                speedWarningItemClickListener2.onSoundChanged(isChecked);
                return;
            }
            return;
        }
        if (compoundButton.equals(this.vibrateSwitch.getSwitchView())) {
            SpeedWarningItemClickListener speedWarningItemClickListener3 = this.speedWarningItemClickListener;
            if (speedWarningItemClickListener3 != null) {
                speedWarningItemClickListener3.onVibrateChanged(isChecked);
            }
        }
    }

    @Override
    public final void onClick(View view) {
        // Hands the click to LazyClickHelper.handleClick with this view as the LazyClickListener;
        // what the speed-limit row does on a click is decided in onLazyClick.
        LazyClickHelper.handleClick(this, view);
    }

    @Override
    public final void onLazyClick(View view) {
        // Only the speed-limit row is handled here; clicks on any other view are ignored.
        if (Checks.areEqual(view, this.speedLimitView)) {
            SpeedWarningItemClickListener speedWarningItemClickListener = this.speedWarningItemClickListener;
            if (speedWarningItemClickListener != null) {
                speedWarningItemClickListener.onSpeedLimitClicked();
            }
        }
    }

    /**
     * Accepts null, which stops all callbacks from this view.
     */
    public final void setOnSpeedWaringItemClickListener(SpeedWarningItemClickListener speedWarningItemClickListener) {
        this.speedWarningItemClickListener = speedWarningItemClickListener;
    }
}
