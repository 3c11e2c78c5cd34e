/*
 * Handles a click with one of five actions picked by kind. Kind 0 starts the quick-options setup
 * coroutine in the fragment's lifecycle scope. Kind 1 passes the stored function and the view to
 * Xg.h. Kinds 2 and 3 forward the view with the value 1 to two different targets. Any other kind
 * switches the traffic view to cycling mode.
 */
package app.callbacks;

import android.view.View;

import com.inmobi.media.Xg;
import com.my.target.s0_2;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import gps.speedometer.gpsspeedometer.odometer.enums.MoveModeEnum;
import gps.speedometer.gpsspeedometer.odometer.view.TrafficSwitchView;
import androidx.lifecycle.LifecycleOwnerKt;

public final class TrafficClickListener implements View.OnClickListener {
    // Selects which of the merged click actions this instance runs.
    public final int kind;
    public final Object target;

    public TrafficClickListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ModifyPositionFragment.Companion companion = ModifyPositionFragment.Companion;
                ModifyPositionFragment modifyPositionFragment = (ModifyPositionFragment) this.target;
                // Launching in the lifecycle scope runs the setup asynchronously and cancels it
                // with the fragment's lifecycle.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(modifyPositionFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetupQuickOptionsCoroutine(modifyPositionFragment, null));
                break;
            case 1:
                Xg.h((Function1) this.target, view);
                break;
            case 2:
                ((com.my.target.t_2) this.target).e.a(view, 1);
                break;
            case 3:
                ((s0_2) this.target).g.a(view, 1);
                break;
            default:
                int i = TrafficSwitchView.DEFAULT_INDEX;
                MoveModeEnum mode = MoveModeEnum.Cycling;
                ((TrafficSwitchView) this.target).selectMode(mode);
                break;
        }
    }
}
