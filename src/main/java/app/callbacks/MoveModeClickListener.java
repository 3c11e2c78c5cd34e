/*
 * Handles a click with one of four actions picked by kind. Kind 0 opens the map picker through the
 * fragment's end picker. Kinds 1 and 2 forward the view with the value 2 to two different targets.
 * Any other kind switches the traffic view to motorcycle mode.
 */
package app.callbacks;

import android.view.View;

import com.my.target.s0_2;

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import gps.speedometer.gpsspeedometer.odometer.feature.navigation.ui.activity.MapPickerActivity;
import gps.speedometer.gpsspeedometer.odometer.view.TrafficSwitchView;

public final class MoveModeClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this instance runs.
    public final int kind;
    public final Object target;

    public MoveModeClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ModifyPositionFragment modifyPositionFragment = (ModifyPositionFragment) this.target;
                // This uses the end picker, while LocationClickListener's kind 0 uses the start
                // picker, so each result reaches its own launcher.
                modifyPositionFragment.getEndPicker().launch(MapPickerActivity.Companion.createIntent(modifyPositionFragment.requireContext()));
                break;
            case 1:
                ((com.my.target.t_2) this.target).e.a(view, 2);
                break;
            case 2:
                ((s0_2) this.target).g.a(view, 2);
                break;
            default:
                int i = TrafficSwitchView.DEFAULT_INDEX;
                ((TrafficSwitchView) this.target).selectMode(MoveModeEnum.Motorcycle);
                break;
        }
    }
}
