/*
 * Shows the network-error message on the foreground activity, as a coroutine body that never
 * suspends. create builds a fresh instance with arity 2, matching the scope and continuation that
 * invoke receives, and invoke runs it straight away.
 */
package app.network;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;

import common.MessageDisplay;

import gps.speedometer.gpsspeedometer.odometer.R;

import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "gps.speedometer.gpsspeedometer.odometer.core.network.NetworkHelper$handleNetworkError$2", f = "NetworkHelper.kt", l = {}, m = "invokeSuspend")
public final class HandleNetworkErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Unused constructor; always throws.
    public HandleNetworkErrorCoroutine() {
        super(0);
        throw null;
    }

    // The arity is handed to SuspendLambda unchanged; create always passes 2.
    public HandleNetworkErrorCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new HandleNetworkErrorCoroutine(2, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((HandleNetworkErrorCoroutine) (Object) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        // With no activity available nothing is shown and the body returns null instead of Unit.
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            MessageDisplay.show(activity, R.string.network_exception_error);
            return Unit.INSTANCE;
        }
        return null;
    }
}
