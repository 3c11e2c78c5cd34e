/*
 * A suspend lambda that turns on the request-notify-permission preference and then finishes
 * without suspending. create builds a fresh instance bound to the given continuation. invoke
 * chains create with invokeSuspend, passing Unit, so each call runs on a new instance. The scope
 * argument is cast but not kept.
 */
package maindialog;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import app.settings2.AppPreferences;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.feature.main.manager.MainActivityDialogManager$showProtectAndUnitDialog$2", f = "MainActivityDialogManager.kt", l = {}, m = "invokeSuspend")
public final class ProtectAndUnitDialogAction extends SuspendLambda implements Function2<Object, Object, Object> {


    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // The 2 is the lambda's arity: it takes a scope and a continuation.
        return (Continuation<Unit>) (Continuation) new ProtectAndUnitDialogAction(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ProtectAndUnitDialogAction) (Object) create((CoroutineScope) obj, (Continuation<?>) (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows any failure carried in by the resume value, before the preference is touched.
        ResultKt.throwOnFailure(result);
        AppPreferences prefs = AppPreferences.INSTANCE;
        prefs.getClass();
        // The write happens at once and returns Unit, so callers never see the suspended marker
        // from this lambda.
        prefs.setRequestNotifyPermission(true);
        return Unit.INSTANCE;
    }

    public ProtectAndUnitDialogAction(int i, Continuation continuation) {
        super(i, continuation);
    }
}
