/*
 * Handles a click with one of three actions picked by kind. Kind 0 opens the common-locations
 * screen through the fragment's start picker, so the result returns to that launcher. Kind 1
 * forwards the view with the value 1. Every other kind switches the traffic view to driving mode.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.my.target.s0_2;

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.CommonLocationsActivity;
import gps.speedometer.gpsspeedometer.odometer.view.TrafficSwitchView;
import androidx.activity.result.ActivityResultLauncher;

public final class LocationClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this instance runs.
    public final int kind;
    public final Object target;

    public LocationClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ModifyPositionFragment modifyPositionFragment = (ModifyPositionFragment) this.target;
                ActivityResultLauncher startPicker = modifyPositionFragment.getStartPicker();
                CommonLocationsActivity.Companion companion = CommonLocationsActivity.Companion;
                Context context = modifyPositionFragment.requireContext();
                // requireContext() throws IllegalStateException when the fragment is not attached,
                // so this branch works only while it is attached.
                startPicker.launch(new Intent(context, CommonLocationsActivity.class));
                break;
            case 1:
                ((s0_2) this.target).g.a(view, 1);
                break;
            default:
                int i = TrafficSwitchView.DEFAULT_INDEX;
                MoveModeEnum mode = MoveModeEnum.Driving;
                ((TrafficSwitchView) this.target).selectMode(mode);
                break;
        }
    }
}
