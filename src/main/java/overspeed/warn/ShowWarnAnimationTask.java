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
 * Coroutine body that finds or creates the over-speed view, attaches it full-screen and starts the
 * warning.
 */
@e_2(c = "gps.speedometer.gpsspeedometer.odometer.core.overSpeed.helper.SpeedWarnAnimationHelper$showWarnAnimation$1", f = "SpeedWarnAnimationHelper.kt", l = {}, m = "invokeSuspend")
public final class ShowWarnAnimationTask extends i_2 implements p_2 {
    public final MainV20Activity activity;

    public ShowWarnAnimationTask(MainV20Activity mainV20Activity, Ud.e_2 continuation) {
        super(2, continuation);
        this.activity = mainV20Activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowWarnAnimationTask) (Object) create(obj, (Ud.e_2) obj2)).invokeSuspend(B_2.a);
    }

    @Override
    public final Ud.e_2<B_2> create(Object obj, Ud.e_2<?> continuation) {
        return (Ud.e_2<B_2>) (Ud.e_2) new ShowWarnAnimationTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Vd.a_2 coroutineSuspended = Vd.a_2.COROUTINE_SUSPENDED;
        // Rethrows if the incoming result carries a failure before any view work starts.
        n_2.b(obj);
        MainV20Activity mainV20Activity = this.activity;
        try {
            ViewGroup viewGroup = (ViewGroup) mainV20Activity.findViewById(android.R.id.content);
            // Without a content root there is nowhere to attach the view, so this returns without
            // showing anything.
            if (viewGroup == null) {
                Gf.a_2.d("SpeedWarnAnimationHelper").f("无法找到content视图");
                return B_2.a;
            }
            OverSpeedAnimView overSpeedAnimView = (OverSpeedAnimView) viewGroup.findViewById(R.id.over_speed_anim_view);
            // Reuses an existing view by id so repeated calls never stack duplicate overlays.
            if (overSpeedAnimView == null) {
                overSpeedAnimView = new OverSpeedAnimView(mainV20Activity);
                // Setting the same id lets a later hide or show find this instance.
                overSpeedAnimView.setId(R.id.over_speed_anim_view);
            }
            WarnAnimationHolder.animView = overSpeedAnimView;
            // A view already in a parent would throw on addView, so it is only added when
            // detached; -1, -1 is MATCH_PARENT in both dimensions.
            if (overSpeedAnimView.getParent() == null) {
                viewGroup.addView(overSpeedAnimView, -1, -1);
            }
            overSpeedAnimView.showWarning();
            Gf.a_2.d("SpeedWarnAnimationHelper").a("显示超速动画");
        } catch (Exception e) {
            Gf.a_2.d("SpeedWarnAnimationHelper").b(e, "显示超速动画错误");
        }
        return B_2.a;
    }
}
