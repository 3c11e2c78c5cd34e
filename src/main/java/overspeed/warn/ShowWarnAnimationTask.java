/*
 * Coroutine body that shows the over-speed warning animation in the given activity. It reuses the
 * view with id over_speed_anim_view under the content root, or creates one with that id. It then
 * records the view in WarnAnimationHolder.animView, attaches it full-size if it has no parent, and
 * starts its animations. Exceptions in these steps are logged and swallowed, so the body returns
 * Unit either way.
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

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.core.overSpeed.helper.SpeedWarnAnimationHelper$showWarnAnimation$1", f = "SpeedWarnAnimationHelper.kt", l = {}, m = "invokeSuspend")
public final class ShowWarnAnimationTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Activity activity;

    public ShowWarnAnimationTask(Activity mainV20Activity, Continuation continuation) {
        super(2, continuation);
        this.activity = mainV20Activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ShowWarnAnimationTask) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ShowWarnAnimationTask(this.activity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Activity mainV20Activity = this.activity;
        try {
            ViewGroup viewGroup = (ViewGroup) mainV20Activity.findViewById(android.R.id.content);
            // With no content root it only logs a warning and returns, without creating or
            // recording a view.
            if (viewGroup == null) {
                Logger.tag("SpeedWarnAnimationHelper").warn("无法找到content视图");
                return Unit.INSTANCE;
            }
            OverSpeedAnimView overSpeedAnimView = (OverSpeedAnimView) viewGroup.findViewById(R.id.over_speed_anim_view);
            if (overSpeedAnimView == null) {
                overSpeedAnimView = new OverSpeedAnimView(mainV20Activity);
                // Giving the new view the same id lets a later show or hide call find it instead
                // of creating another.
                overSpeedAnimView.setId(R.id.over_speed_anim_view);
            }
            // The view is stored before it is attached, so the holder points at it even if addView
            // then throws.
            WarnAnimationHolder.animView = overSpeedAnimView;
            // A view found under the root already has a parent, so it is not added a second time;
            // addView rejects a child that already has a parent.
            if (overSpeedAnimView.getParent() == null) {
                // -1 is MATCH_PARENT for both width and height, so the view covers the whole
                // content area.
                viewGroup.addView(overSpeedAnimView, -1, -1);
            }
            overSpeedAnimView.startAnimations();
            Logger.tag("SpeedWarnAnimationHelper").log("显示超速动画");
        } catch (Exception e) {
            Logger.tag("SpeedWarnAnimationHelper").error(e, "显示超速动画错误");
        }
        return Unit.INSTANCE;
    }
}
