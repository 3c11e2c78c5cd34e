package overspeed.warn;

import Pd.B_2;
import Pd.n_2;

import Wd.e_2;
import Wd.i_2;

import android.view.ViewGroup;

import ee.p_2;

import gps.speedometer.gpsspeedometer.odometer.R;
import gps.speedometer.gpsspeedometer.odometer.feature.main.ui.MainV20Activity;

import overspeed.anim.OverSpeedAnimView;

/**
 * Coroutine body that hides the over-speed warning view, if one is attached under the activity's
 * content root.
 */
@e_2(c = "gps.speedometer.gpsspeedometer.odometer.core.overSpeed.helper.SpeedWarnAnimationHelper$hideWarnAnimation$1", f = "SpeedWarnAnimationHelper.kt", l = {}, m = "invokeSuspend")
public final class HideWarnAnimationTask extends i_2 implements p_2 {
    public final MainV20Activity activity;

    public HideWarnAnimationTask(MainV20Activity mainV20Activity, Ud.e_2 continuation) {
        super(2, continuation);
        this.activity = mainV20Activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((HideWarnAnimationTask) (Object) create(obj, (Ud.e_2) obj2)).invokeSuspend(B_2.a);
    }

    @Override
    public final Ud.e_2<B_2> create(Object obj, Ud.e_2<?> continuation) {
        return (Ud.e_2<B_2>) (Ud.e_2) new HideWarnAnimationTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Vd.a_2 coroutineSuspended = Vd.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure, so a failed resume never reaches the
        // view code.
        n_2.b(obj);
        try {
            // Either lookup may come back null when nothing was ever shown; hiding then only logs.
            ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
            OverSpeedAnimView overSpeedAnimView = null;
            if (viewGroup != null) {
                overSpeedAnimView = (OverSpeedAnimView) viewGroup.findViewById(R.id.over_speed_anim_view);
            }
            if (overSpeedAnimView != null) {
                overSpeedAnimView.hideWarning();
            }
            Gf.a_2.d("SpeedWarnAnimationHelper").a("隐藏超速动画");
        } catch (Exception e) {
            Gf.a_2.d("SpeedWarnAnimationHelper").b(e, "隐藏超速动画错误");
        }
        return B_2.a;
    }
}
