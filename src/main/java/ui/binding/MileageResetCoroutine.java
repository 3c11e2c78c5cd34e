/*
 * Runs, as a coroutine body, the confirm step of a mileage reset: it sets the total mileage stored
 * for the active mode to zero, logs an analytics event tagged with that mode's name, shows a
 * message on the activity and dismisses the dialog. create copies the captured activity and dialog
 * into a new instance, and invoke chains create with invokeSuspend.
 */
package ui.binding;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import app.settings2.AppPreferences;
import app.ui.handlers.BaseActivity;

import common.AppSettings;
import app.analytics.Analytics;
import common.MessageDisplay;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.view.SettingsSpeedLimitView$showResetDialog$1$1$1", f = "SettingsSpeedLimitView.kt", l = {}, m = "invokeSuspend")
/* compiled from: SettingsSpeedLimitView.kt */
public final class MileageResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseActivity $activity;
    public final androidx.appcompat.app.AlertDialog $dialog;

    public MileageResetCoroutine(BaseActivity activity, androidx.appcompat.app.AlertDialog dialog, Continuation<? super MileageResetCoroutine> continuation) {
        // Arity 2 matches the two-argument invoke(scope, continuation).
        super(2, (Continuation) continuation);
        this.$activity = activity;
        this.$dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new MileageResetCoroutine(this.$activity, this.$dialog, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invocation runs on a fresh instance built by create.
        return ((MileageResetCoroutine) (Object) create((CoroutineScope) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        // getActiveMode() is read here and again on the next line; the two reads must agree for
        // the event to name the mode that was reset.
        AppPreferences.INSTANCE.setTotalMileage(AppSettings.INSTANCE.getActiveMode(), 0.0f);
        Analytics.logEvent("setting", "Mileage_reset_" + AppSettings.INSTANCE.getActiveMode().getName());
        MessageDisplay.showMessage(this.$activity, 2131952304);
        this.$dialog.dismiss();
        // The body never suspends, so it finishes in one call and returns Unit rather than the
        // suspended marker.
        return Unit.INSTANCE;
    }
}
