/*
 * Coroutine body that stops the over-speed warning animation in the given activity. It looks under
 * the activity's content root for the view with id over_speed_anim_view and, if that view exists,
 * stops its animations; the view stays attached. Errors raised during the lookup or the stop are
 * caught and logged, so they do not fail the coroutine.
 */
package overspeed.warn;

import kotlin.Unit;
import kotlin.ResultKt;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function2;

import gps.speedometer.gpsspeedometer.odometer.R;
import android.app.Activity;
import logging.Logger;

import overspeed.anim.OverSpeedAnimView;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.core.overSpeed.helper.SpeedWarnAnimationHelper$hideWarnAnimation$1", f = "SpeedWarnAnimationHelper.kt", l = {}, m = "invokeSuspend")
public final class HideWarnAnimationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;

    // Arity 2 matches invoke(scope, continuation). The activity is kept so that each fresh copy
    // made by create targets the same screen.
    public HideWarnAnimationTask(Activity mainV20Activity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainV20Activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance bound to the given continuation and runs its body directly with
        // Unit.
        return ((HideWarnAnimationTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new HideWarnAnimationTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown here, before any view work.
        ResultKt.throwOnFailure(obj);
        try {
            ViewGroup viewGroup = (ViewGroup) this.activity.findViewById(android.R.id.content);
            OverSpeedAnimView overSpeedAnimView = null;
            // Without a content root there is nothing to search, so the view stays null, nothing
            // is stopped, and the hide message is still logged.
            if (viewGroup != null) {
                overSpeedAnimView = (OverSpeedAnimView) viewGroup.findViewById(R.id.over_speed_anim_view);
            }
            if (overSpeedAnimView != null) {
                overSpeedAnimView.stopAnimations();
            }
            Logger.tag("SpeedWarnAnimationHelper").log("隐藏超速动画");
        } catch (Exception e) {
            Logger.tag("SpeedWarnAnimationHelper").error(e, "隐藏超速动画错误");
        }
        return Unit.INSTANCE;
    }
}
